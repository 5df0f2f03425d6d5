package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 我的消费券批次总数 (myCashCouponNum 的返回); no screen reads it yet.
 */
public class CashCouponNum {
}
