package com.bt17.gamebox.domain;

/**
 * Replies of a topic comment: the answer's status; nothing reads its data.
 */
public class TopicCommentDetail extends ABBaseResult {
}
