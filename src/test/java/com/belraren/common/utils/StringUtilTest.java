/*
 * Tests comment validation, the toast it shows, and the truncating number formats of StringUtil.
 */
package com.belraren.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belraren.common.CommonTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** COM-39: comment validation with its toast, and the number formats the lists and money labels show. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest extends CommonTestSupport {

    @Test
    public void tooSimpleCommentsAreTurnedAway() {
        assertFalse(StringUtil.isAvailableComment("好"));
        assertFalse(StringUtil.isAvailableComment("666"));
        // The toast appears asynchronously, so it is polled for up to 10 s and not asserted at
        // once.
        runUntil(() -> toasted("内容评论过于简单，请编辑后重试"), 10000);
        assertTrue(StringUtil.isAvailableComment("66好"));
        runUntil(() -> toasted("评论成功，稍后为您展示"), 10000);
    }

    @Test
    public void countsAndAmountsAreCutNotRoundedUp() {
        // 9999 stays under ten thousand and keeps its grouping comma. 19999 is 1.9999w, which is
        // cut to 1.99w rather than rounded to 2.00w. The false flag keeps one decimal, giving
        // 1.9w. 13000 keeps its trailing zero as 1.30w.
        assertEquals("9,999", StringUtil.formatIntegerNum2TenThousand(9999));
        assertEquals("1.99w", StringUtil.formatIntegerNum2TenThousand(19999));
        assertEquals("1.9w", StringUtil.formatIntegerNum2TenThousand(19999, false));
        assertEquals("1.30w", StringUtil.formatIntegerNum2TenThousand(13000));
        // Both methods cut 2.999 to 2.99. formatDoubleOnePoint3 drops the trailing zeros of 3.0
        // and gives "3", while formatDouble keeps "3.0".
        assertEquals("2.99", StringUtil.formatDoubleOnePoint3(2.999));
        assertEquals("3", StringUtil.formatDoubleOnePoint3(3.0));
        assertEquals("2.99", StringUtil.formatDouble(2.999));
        assertEquals("3.0", StringUtil.formatDouble(3));
    }

    @Test
    public void phoneShowsOnlyItsMiddleFourDigitsMasked() {
        assertEquals("138 **** 1234", StringUtil.changePhoneWithStar("13812341234"));
    }
}
