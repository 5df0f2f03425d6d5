/*
 * Exercises SysCategoryDb on the default Realm: saving, listing by parent, looking up by parent
 * and id, by name and by id from name, then deleting all. The category helper builds unmanaged
 * SysCategory objects with only id, parent and name set.
 */
package cc.ralvifen.zlin.facilecity.main.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.ralvifen.zlin.facilecity.main.entry.SysCategory;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category store that ShopListForTypeActivity keeps in Realm (the in-memory object store). */
@RunWith(RobolectricTestRunner.class)
public class SysCategoryDbTest {

    private static SysCategory category(long id, long parentId, String name) {
        SysCategory c = new SysCategory();
        c.setShopCategoryId(id);
        c.setParentId(parentId);
        c.setCategoryName(name);
        return c;
    }

    @Test
    public void findsByParentAndKeyReplacesByKeyAndDeletes() {
        SysCategoryDb db = new SysCategoryDb(Realm.getDefaultInstance());
        db.saveSysCategory(category(1, 0, "美食"));
        db.saveSysCategory(category(101, 1, "火锅"));
        db.saveSysCategory(category(102, 1, "小吃"));
        // Id 102 is saved again under a new name; the count of 2 under parent 1 shows the save
        // replaced it rather than adding a row.
        db.saveSysCategory(category(102, 1, "小吃快餐"));

        assertEquals(2, db.getSysCategories(1).size());
        assertEquals("小吃快餐", db.getSysCategory(1, 102).getCategoryName());
        // The lookup needs both keys to match: id 102 under parent 0 finds nothing and returns
        // null.
        assertNull(db.getSysCategory(0, 102));
        assertEquals(101, db.getCategoryId("火锅"));
        // A parent with no children gives an empty list, not null.
        assertTrue(db.getSysCategories(7).isEmpty());

        db.deleteCategories();
        assertNull(db.getSysCategory("美食"));
    }
}
