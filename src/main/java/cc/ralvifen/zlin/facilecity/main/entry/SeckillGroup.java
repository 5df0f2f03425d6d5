package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 秒杀场次 (seckillGroupList 的返回)
 * timeType is set on the client: -1 已结束, 0 抢购中, 1 即将开始.
 */
public class SeckillGroup {
    private long seckillGroupId;
    private String startTime = "";
    private int timeType;

    public long getSeckillGroupId() {
        return seckillGroupId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
