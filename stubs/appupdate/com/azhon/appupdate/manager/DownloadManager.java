// Stands in for AppUpdate (com.azhon.appupdate.manager.DownloadManager): the app only declares a
// field of this type and never sets or calls it, so the class has no members.
package com.azhon.appupdate.manager;

public class DownloadManager {
}
