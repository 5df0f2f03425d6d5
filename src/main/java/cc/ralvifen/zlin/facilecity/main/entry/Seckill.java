package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 秒杀商品 (seckillGoodsList / seckillGoodsDetail 的返回); the screens read none of its fields.
 */
public class Seckill {
}
