package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 用户地址 (userAddressList 的返回); no screen reads it yet.
 */
public class UserAddress {
}
