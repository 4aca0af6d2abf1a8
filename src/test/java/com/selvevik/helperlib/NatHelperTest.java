/*
 * Checks NatHelper's getters against system properties: the default language is passed through,
 * showghost is read as a case-insensitive true, and appid must parse as a number.
 */
package com.selvevik.helperlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NatHelperTest {

    /**
     * Clears the properties so later tests see them unset.
     */
    @After
    public void clear() {
        System.clearProperty("defaultlanguage");
        System.clearProperty("showghost");
        System.clearProperty("appid");
    }

    @Test
    public void gettersReadAndParseTheLoadedLibrary() {
        System.setProperty("defaultlanguage", "nb");
        assertEquals("nb", NatHelper.getDefaultLanguage());

        // Unset reads false; "TrUe" counts as true but "yes" does not.
        assertFalse(NatHelper.isShowGhost());
        System.setProperty("showghost", "TrUe");
        assertTrue(NatHelper.isShowGhost());
        System.setProperty("showghost", "yes");
        assertFalse(NatHelper.isShowGhost());

        System.setProperty("appid", "42");
        assertEquals(42, NatHelper.getAppId());
        // With appid unset, getAppId throws NumberFormatException instead of returning a default.
        System.clearProperty("appid");
        try {
            NatHelper.getAppId();
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
