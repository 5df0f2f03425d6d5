package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 门店商品类别 (goodsCategoryList 的返回); no screen reads it yet.
 */
public class GoodsCategory {
}
