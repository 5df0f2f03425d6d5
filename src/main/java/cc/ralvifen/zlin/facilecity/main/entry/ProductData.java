package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 订单中的商品 (Order.productData 的元素); nothing reads its fields yet.
 */
public class ProductData {
}
