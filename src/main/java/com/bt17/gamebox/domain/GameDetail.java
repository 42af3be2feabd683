/*
 * Holds the detail of one game under c as a CBean; the outer class only stores and returns it. The
 * CBean mixes int counters, String counters and two String lists, each passed through its accessor
 * unchanged. Callers must mind each field's type: ints read 0 until set, while Strings and lists
 * read null.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Game detail: {a, b, c: CBean}.
 */
public class GameDetail extends ABBaseResult {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    /**
     * Each key matches a field name one to one.
     */
    public static class CBean {
        /**
         * id is text; unlike GameBaseBean, this class offers no numeric form of it.
         */
        private String id;
        private String gamename;
        private String gamenotice;
        private String pic1;
        /**
         * edition is an int, 0 until set; nothing here gives meaning to its values.
         */
        private int edition;
        private String typeword;
        /**
         * dealnum and commentsnum are ints, while downloadnum, asknum and answernum below are
         * Strings, so only the first two can be used in arithmetic without parsing.
         */
        private int dealnum;
        private int commentsnum;
        private String downloadnum;
        private String asknum;
        private String answernum;
        /**
         * fuli and photos are Lists of Strings, null when absent rather than empty; check before
         * iterating.
         */
        private List<String> fuli;
        /**
         * weburl is stored as given; no URL check takes place.
         */
        private String weburl;
        private String gamesize;
        private String apkname;
        /**
         * version_code_a is an int that reads 0 until set, so a missing value compares as 0.
         */
        private int version_code_a;
        /**
         * A String, not a boolean, so callers compare its text; nothing here converts it.
         */
        private String allowonekeylogin;
        /**
         * content is raw text with no length limit or cleanup applied here.
         */
        private String content;
        private List<String> photos;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGamenotice() {
            return gamenotice;
        }

        public void setGamenotice(String gamenotice) {
            this.gamenotice = gamenotice;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public int getEdition() {
            return edition;
        }

        public void setEdition(int edition) {
            this.edition = edition;
        }

        public String getTypeword() {
            return typeword;
        }

        public void setTypeword(String typeword) {
            this.typeword = typeword;
        }

        public int getDealnum() {
            return dealnum;
        }

        public void setDealnum(int dealnum) {
            this.dealnum = dealnum;
        }

        public int getCommentsnum() {
            return commentsnum;
        }

        public void setCommentsnum(int commentsnum) {
            this.commentsnum = commentsnum;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public void setDownloadnum(String downloadnum) {
            this.downloadnum = downloadnum;
        }

        public String getAsknum() {
            return asknum;
        }

        public void setAsknum(String asknum) {
            this.asknum = asknum;
        }

        public String getAnswernum() {
            return answernum;
        }

        public void setAnswernum(String answernum) {
            this.answernum = answernum;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public void setFuli(List<String> fuli) {
            this.fuli = fuli;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public String getGamesize() {
            return gamesize;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public String getApkname() {
            return apkname;
        }

        public void setApkname(String apkname) {
            this.apkname = apkname;
        }

        public int getVersion_code_a() {
            return version_code_a;
        }

        public void setVersion_code_a(int version_code_a) {
            this.version_code_a = version_code_a;
        }

        public String getAllowonekeylogin() {
            return allowonekeylogin;
        }

        public void setAllowonekeylogin(String allowonekeylogin) {
            this.allowonekeylogin = allowonekeylogin;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }
    }
}
