/*
 * Robolectric tests for PreferenceHelper's storage, checked through the Preferences API to show
 * that both read and write the same keys. Each test starts from reset statics and a helper for
 * that test's Application. The tests cover the last user round trip, per-key badges held at zero
 * or above, unread forum topics, terms acceptance with its date stamp, what the logout wipe keeps
 * and drops, and the environment default.
 */
package br.com.renrozo.phonecorp.old.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.renrozo.phonecorp.TestStatics;
import br.com.renrozo.phonecorp.old.rest.models.ForumDataResponse;
import br.com.renrozo.phonecorp.services.Preferences;
import br.com.renrozo.phonecorp.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    private PreferenceHelper helper;

    @Before
    public void setUp() throws Exception {
        // Runs first so the static ENVIRONMENT and the Preferences and DialogUtils singletons
        // don't carry over from an earlier test.
        TestStatics.reset();
        helper = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void preferencesShareTheFileAndRemove() {
        helper.setLastedUser("ana");
        assertEquals("ana", Preferences.getString(PreferenceHelper.KEY_LASTED_USER, null));
        // remove reports true here for a key that existed.
        assertTrue(Preferences.remove(PreferenceHelper.KEY_LASTED_USER));
        assertNull(Preferences.getString(PreferenceHelper.KEY_LASTED_USER, null));
    }

    @Test
    public void badgesArePerKeyAndNeverNegative() {
        helper.setBadgeByKey(PreferenceHelper.KEY_BADGE_NEWS, 3);
        helper.setBadgeByKey(PreferenceHelper.KEY_BADGE_FORUM, -2);
        assertEquals(3, helper.getValueBadgeByKey(PreferenceHelper.KEY_BADGE_NEWS));
        assertEquals(0, helper.getValueBadgeByKey(PreferenceHelper.KEY_BADGE_FORUM));
        // A negative count is stored as 0, not only read back as 0: a raw read with default -1
        // still gives 0.
        assertEquals(0, Preferences.getInt(PreferenceHelper.KEY_BADGE_FORUM, -1));
    }

    @Test
    public void unreadTopicsRoundTrip() {
        // With nothing stored, the result is null, not an empty response.
        assertNull(helper.getUnreadTopics());
        ForumDataResponse unread = new ForumDataResponse();
        unread.unread = 2;
        unread.topics = Arrays.asList(7L, 9L);
        helper.setUnreadTopics(unread);

        ForumDataResponse read = helper.getUnreadTopics();
        assertEquals(2, read.unread);
        // List equality compares elements in order, so the ids 7 and 9 must come back unchanged.
        assertEquals(unread.topics, read.topics);
    }

    @Test
    public void logoutWipeKeepsTermsWithTheirDateTokenAndEnvironment() {
        assertFalse(helper.hasUserAcceptedTerms());
        String before = DateUtils.dateToString(new Date());
        helper.setUserAcceptedTerms();
        assertTrue(helper.hasUserAcceptedTerms());
        String stamped = Preferences.getString(PreferenceHelper.KEY_TERMS_ACCEPTED_DATE, null);
        // The stamp falls between two clock reads, so accepting either value covers a second
        // boundary passing in between.
        assertTrue(stamped.equals(before) || stamped.equals(DateUtils.dateToString(new Date())));

        // Seeds a known date and several values, so the wipe below can be checked for what it
        // keeps and what it drops.
        Preferences.setString(PreferenceHelper.KEY_TERMS_ACCEPTED_DATE, "01/02/2020 08:00:00");
        Preferences.setString("k_firebase_token", "token");
        Preferences.setString(PreferenceHelper.KEY_ENV, "https://staging.example/api");
        helper.setBadgeByKey(PreferenceHelper.KEY_BADGE_FEED, 4);
        helper.setLastedUser("ana");
        helper.setLasteLogin("ana@example.com");

        helper.clearAllInfos();

        // The wipe keeps terms acceptance, its date, the k_firebase_token entry and the
        // environment, but resets the badges, the last user and the last login.
        assertTrue(helper.hasUserAcceptedTerms());
        assertEquals("01/02/2020 08:00:00", Preferences.getString(PreferenceHelper.KEY_TERMS_ACCEPTED_DATE, null));
        assertEquals("token", Preferences.getString("k_firebase_token", null));
        assertEquals("https://staging.example/api", Preferences.getString(PreferenceHelper.KEY_ENV, null));
        assertEquals(0, helper.getValueBadgeByKey(PreferenceHelper.KEY_BADGE_FEED));
        assertNull(Preferences.getString(PreferenceHelper.KEY_LASTED_USER, null));
        assertNull(Preferences.getString(PreferenceHelper.KEY_LASTED_LOGIN, null));
    }

    @Test
    public void environmentDefaultsThenKeepsTheSetValue() {
        // With nothing stored, getEnvironment returns this default.
        assertEquals("https://api.sample-service.example/api", helper.getEnvironment());
        helper.setEnvironment("https://staging.example/api");
        assertEquals("https://staging.example/api", helper.getEnvironment());
        // The value persists under KEY_ENV, the key the wipe test shows survives clearAllInfos.
        assertEquals("https://staging.example/api", Preferences.getString(PreferenceHelper.KEY_ENV, null));
    }
}
