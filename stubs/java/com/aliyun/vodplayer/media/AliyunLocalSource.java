// Stand-in for the Aliyun vod player (com.aliyun.vodplayer.media), a video player: plain stand-in: a video given by URL, with its cover.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
    private final String source;
    private final String coverPath;
    private final String title;

    private AliyunLocalSource(String source, String coverPath, String title) {
        this.source = source;
        this.coverPath = coverPath;
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getTitle() {
        return title;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;
        private String coverPath;
        private String title;

        public AliyunLocalSourceBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AliyunLocalSourceBuilder setCoverPath(String coverPath) {
            this.coverPath = coverPath;
            return this;
        }

        public AliyunLocalSourceBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source, coverPath, title);
        }
    }
}
