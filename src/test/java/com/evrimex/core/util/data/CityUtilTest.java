package com.evrimex.core.util.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

/**
 * The zone API's answer is handed to CityUtil as getPlayerCity would (its fixed address is off this
 * machine and is not called).
 */
@RunWith(RobolectricTestRunner.class)
public class CityUtilTest {

    @Test
    public void isHitCityMatchesTheFetchedCity() throws Exception {
        CityUtil util = CityUtil.getInstance();
        Method parseCity = CityUtil.class.getDeclaredMethod("parseCity", String.class);
        parseCity.setAccessible(true);
        parseCity.invoke(util, "{\"code\":0,\"data\":{\"city\":\"杭州\"}}");
        parseCity.invoke(util, "{\"code\":-404,\"data\":{\"city\":\"北京\"}}");

        assertTrue(util.isHitCity(Arrays.asList("上海", "杭州")));
        assertFalse(util.isHitCity(Collections.singletonList("北京")));
        assertFalse(util.isHitCity(Collections.emptyList()));
        assertFalse(util.isHitCity(null));
    }
}
