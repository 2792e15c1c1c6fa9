// Stand-in for Anko's AnkoInternals (not served by any registry here): starts an activity with extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    /** Starts activity with each pair as an Intent extra; adds FLAG_ACTIVITY_NEW_TASK outside an Activity. */
    public static void c(Context context, Class<? extends Activity> activity, Pair<String, ?>[] pairs) {
        Intent intent = new Intent(context, activity);
        for (Pair<String, ?> p : pairs) {
            String k = p.getFirst();
            Object v = p.getSecond();
            // Short and Char values go in as Serializable extras here, where Anko puts them with
            // their own types; an unsupported type throws IllegalArgumentException rather than
            // Anko's AnkoException.
            if (v == null) intent.putExtra(k, (Serializable) null);
            else if (v instanceof String) intent.putExtra(k, (String) v);
            else if (v instanceof Integer) intent.putExtra(k, (int) (Integer) v);
            else if (v instanceof Long) intent.putExtra(k, (long) (Long) v);
            else if (v instanceof Boolean) intent.putExtra(k, (boolean) (Boolean) v);
            else if (v instanceof Float) intent.putExtra(k, (float) (Float) v);
            else if (v instanceof Double) intent.putExtra(k, (double) (Double) v);
            else if (v instanceof CharSequence) intent.putExtra(k, (CharSequence) v);
            else if (v instanceof Parcelable) intent.putExtra(k, (Parcelable) v);
            else if (v instanceof Serializable) intent.putExtra(k, (Serializable) v);
            else throw new IllegalArgumentException("Intent extra " + k + " has wrong type " + v.getClass().getName());
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
