package cc.ralvifen.zlin.facilecity.main.entry;

/**
 * 功能格子 (我的 / 首页同城): a name, an icon drawable id and a badge count (0 hides it).
 */
public class MineFunction {
    private String name = "";
    private int res;
    private int count;

    public MineFunction(String name, int res, int count) {
        this.name = name;
        this.res = res;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }

    public int getCount() {
        return count;
    }
}
