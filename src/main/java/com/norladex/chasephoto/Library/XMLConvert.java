package com.norladex.chasephoto.Library;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.R;

/**
 * Maps values shown from XML arrays to the resources that belong to them.
 */
public class XMLConvert {

    /** District arrays, in the order of the cities in member_city_array. */
    static final int[] AREA_ARRAYS = {
            R.array.area_taipei,
            R.array.area_newtaipei,
            R.array.area_taichung,
            R.array.area_tainan,
            R.array.area_kaohsiung
    };

    /**
     * Returns the district array id of a city of member_city_array, found by the city's index in
     * that array; 0 when the city is not in it.
     */
    public static int FindAreaArrayResourceFromCity(String city) {
        String[] cities = AppController.context.getResources().getStringArray(R.array.member_city_array);
        for (int i = 0; i < cities.length && i < AREA_ARRAYS.length; i++) {
            if (cities[i].equals(city))
                return AREA_ARRAYS[i];
        }
        return 0;
    }
}
