/*
 * Result of a login: the user id, session id and user name. All are read-only and start as zero or
 * empty.
 */
package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 登录结果 (login / loginByUnion / registByUnion 的返回)
 */
public class LoginInfo {
    private long id;
    private String sessionId = "";
    private String userName = "";

    public long getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserName() {
        return userName;
    }
}
