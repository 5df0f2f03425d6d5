/*
 * Checks that JSONHelper parses an object reply down to a nested field and an array down to its
 * length, and that empty, null or malformed text gives null instead of throwing.
 */
package cc.ralvifen.zlin.facilecity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONHelperTest {

    @Test
    public void parsesRepliesAndGivesNullForEmptyOrBrokenOnes() {
        JSONObject reply = JSONHelper.formatSimpleObject("{\"code\":1,\"data\":[{\"id\":7}]}");
        assertEquals(7, reply.optJSONArray("data").optJSONObject(0).optInt("id"));
        assertEquals(2, JSONHelper.formatSimpleArray("[1,2]").length());
        assertNull(JSONHelper.formatSimpleObject(""));
        assertNull(JSONHelper.formatSimpleObject(null));
        // Malformed input is checked through the array parser.
        assertNull(JSONHelper.formatSimpleArray("{not json"));
    }
}
