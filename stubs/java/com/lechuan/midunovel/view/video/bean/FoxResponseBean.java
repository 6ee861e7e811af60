/** Stand-in for TUIA's ad response bean: DataBean carries the creative image URL and the landing-page URL. */
package com.lechuan.midunovel.view.video.bean;

public class FoxResponseBean {
    public static class DataBean {
        private String imageUrl;
        private String activityUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }
    }
}
