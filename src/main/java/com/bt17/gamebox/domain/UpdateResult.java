/*
 * Describes an available app version under c, beside the inherited status fields: version name,
 * version code, minimum version code, download address, size and text. The codes are strings, so
 * comparing them with the installed version means parsing them to numbers first.
 */
package com.bt17.gamebox.domain;

/**
 * App update: {a, b, c: CBean}.
 */
public class UpdateResult extends ABBaseResult {
    /**
     * Null when no update data came back, so check it before reading any field.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        private String version;
        private String versioncode;
        /**
         * Text like the other code, so compare it numerically after parsing; in string order "10"
         * sorts before "9".
         */
        private String minversioncode;
        private String download_url;
        private String gamesize;
        private String text;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

        public String getMinversioncode() {
            return minversioncode;
        }

        public void setMinversioncode(String minversioncode) {
            this.minversioncode = minversioncode;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getGamesize() {
            return gamesize;
        }

        public void setGamesize(String gamesize) {
            this.gamesize = gamesize;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
