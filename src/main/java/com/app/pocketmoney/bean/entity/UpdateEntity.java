package com.app.pocketmoney.bean.entity;

/**
 * Reply of user/api/checkUpdate: {updateDetail:{updateUrl, notice:{title, content, button}}}.
 */
public class UpdateEntity {

    /**
     * Null when the reply has none, and nothing here checks it.
     */
    public UpdateDetail updateDetail;

    public UpdateDetail getUpdateDetail() {
        return updateDetail;
    }

    public void setUpdateDetail(UpdateDetail updateDetail) {
        this.updateDetail = updateDetail;
    }

    public static class UpdateDetail {

        public String updateUrl;
        public Notice notice;

        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public Notice getNotice() {
            return notice;
        }

        public void setNotice(Notice notice) {
            this.notice = notice;
        }
    }

    /**
     * The texts of the update dialog: its title, message and button label.
     */
    public static class Notice {

        public String title, content, button;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }
    }
}
