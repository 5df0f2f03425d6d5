package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 团购页的占位条目: ShopTeamAdapter binds nothing from it.
 */
public class Team {
}
