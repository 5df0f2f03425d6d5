package cc.ralvifen.zlin.facilecity.main.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 同城新闻 (homePagePostList 的返回)。
 * articleType is set on the client (1: at most one image, 2: an image row) and is the BRVAH item type.
 */
public class News implements MultiItemEntity {
    private long id;
    private String subject = "";
    /**
     * Comma-separated image urls, empty when the post has none.
     */
    private String image = "";
    private String publictDate = "";
    private int pageView;
    private int replayView;
    private int articleType;
    private User user = new User();

    @Override
    public int getItemType() {
        return articleType;
    }

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getImage() {
        return image;
    }

    public String getPublictDate() {
        return publictDate;
    }

    public int getPageView() {
        return pageView;
    }

    public int getReplayView() {
        return replayView;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public User getUser() {
        return user;
    }

    /**
     * 发帖人
     */
    public static class User {
        private String nick = "";

        public String getNick() {
            return nick;
        }
    }
}
