/*
 * Turns a list preference into a checkbox dialog. onPrepareDialogBuilder checks boxes from the
 * stored string, and the click listener records changes in checkedEntries. onDialogClosed joins
 * the checked values back into the stored string. The static helpers let other classes split that
 * string and map values to display names.
 */
package obdebex.apps.sportsEyeTennis.Library.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A ListPreference whose dialog lets several entries be checked. The checked entry values are
 * stored as one string, joined by SEPARATOR; "#ALL#", the default, stands for every entry.
 */
public class ListPreferenceMultiSelect extends ListPreference {

    private static final String SEPARATOR = "|";
    private static final String ALL = "#ALL#";

    /**
     * Shared by dialog preparation, clicks and closing; rebuilt each time the dialog opens, one
     * flag per entry value.
     */
    private boolean[] checkedEntries;

    public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        CharSequence[] entryValues = getEntryValues();
        String value = getValue();
        // A null or "#ALL#" value leaves selected null, and that checks every box.
        String[] selected = value == null || value.equalsIgnoreCase(ALL) ? null : parseStoredValue(value);
        checkedEntries = new boolean[entryValues.length];
        for (int i = 0; i < entryValues.length; i++) {
            checkedEntries[i] = selected == null || Arrays.asList(selected).contains(entryValues[i].toString());
        }
        builder.setMultiChoiceItems(getEntries(), checkedEntries, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checkedEntries[which] = isChecked;
            }
        });
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (!positiveResult)
            return;
        CharSequence[] entryValues = getEntryValues();
        List<String> checkedValues = new ArrayList<String>();
        for (int i = 0; i < entryValues.length; i++) {
            if (checkedEntries[i])
                checkedValues.add(entryValues[i].toString());
        }
        // Values are joined in entry order, e.g. news and About give "news|About". Checking
        // nothing stores an empty string, and checking everything stores the full list rather than
        // "#ALL#". The value is saved only if the change listener accepts it.
        String value = String.join(SEPARATOR, checkedValues);
        if (callChangeListener(value))
            setValue(value);
    }

    public static String[] parseStoredValue(String value) {
        if (value == null || value.length() == 0)
            return new String[0];
        // The separator is quoted because | means alternation in a regex; split also drops
        // trailing empty strings.
        return value.split(java.util.regex.Pattern.quote(SEPARATOR));
    }

    /**
     * The entry name of each selected value, in the order of the selected values.
     */
    public static String[] getSelectedEntryNames(String[] selectedValues, String[] allValues, String[] allNames) {
        String[] names = new String[selectedValues.length];
        for (int i = 0; i < selectedValues.length; i++) {
            // Each selected value must appear in allValues; a missing one gives index -1 and an
            // ArrayIndexOutOfBoundsException.
            names[i] = allNames[Arrays.asList(allValues).indexOf(selectedValues[i])];
        }
        return names;
    }
}
