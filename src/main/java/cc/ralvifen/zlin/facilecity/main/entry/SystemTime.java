package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 服务器时间 (serverTime 的返回): timestamp in seconds, formatTime as "yyyy-MM-dd HH:mm:ss".
 */
public class SystemTime {
    private long timestamp;
    private String formatTime = "";

    public long getTimestamp() {
        return timestamp;
    }

    public String getFormatTime() {
        return formatTime;
    }
}
