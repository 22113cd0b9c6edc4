/*
 * Rebuilds a k1.a_2.a_3 from a Bundle by reading eight values under that class's key constants and
 * passing them to its constructor. Keys that are absent fall back to Bundle defaults: zero for the
 * numbers, false for the flag and null for the arrays.
 */
package ai.inflection.pi.login.valueprop;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import k1.f_2;

public final class PlaybackInfoCreator implements f_2.a_2 {
    /** Returns {@code prefix + number + suffix}. */
    public static String surroundNumber(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    @Override // k1.f_2.a_2
    public f_2 b(Bundle bundle) {
        long firstLong = bundle.getLong(k1.a_2.a_3.v);
        int firstInt = bundle.getInt(k1.a_2.a_3.w);
        int secondInt = bundle.getInt(k1.a_2.a_3.C);
        ArrayList<Uri> parcelableArrayList = bundle.getParcelableArrayList(k1.a_2.a_3.x);
        int[] intArray = bundle.getIntArray(k1.a_2.a_3.y);
        long[] longArray = bundle.getLongArray(k1.a_2.a_3.z);
        long secondLong = bundle.getLong(k1.a_2.a_3.A);
        boolean flag = bundle.getBoolean(k1.a_2.a_3.B);
        // A missing int array, long array or Uri list is replaced with an empty array here and on
        // the return line, so the constructor never receives null.
        if (intArray == null) {
            intArray = new int[0];
        }
        return new k1.a_2.a_3(firstLong, firstInt, secondInt, intArray, parcelableArrayList == null ? new Uri[0] : (Uri[]) parcelableArrayList.toArray(new Uri[0]), longArray == null ? new long[0] : longArray, secondLong, flag);
    }
}
