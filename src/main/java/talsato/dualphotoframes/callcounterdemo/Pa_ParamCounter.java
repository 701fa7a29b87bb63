/*
 * Decides whether ad "a" or "b" comes next by filling two counters in turn against two quotas,
 * with fixPriority choosing which quota is served first. Once the counters sum to the stored
 * total, the quotas may shift by fixVariant toward the secondary one. The counters then restart,
 * and every change is persisted through Pa_PreferenceManager.
 */
package talsato.dualphotoframes.callcounterdemo;

import android.content.Context;

public class Pa_ParamCounter {
    static Context aContext;

    public Pa_ParamCounter(Context aCon) {
        aContext = aCon;
    }

    static int loop = 0;

    /**
     * Picks which ad ("a" or "b") to show next and updates the stored counters.
     */
    public static String counterCal(int varV1, int varV2, int fixParam1, int fixParam2, int fixPriority, int fixVariant, boolean isReset) {
        // Works on its arguments and writes each change straight to the preferences.
        String aorb = "a";
        int _param1 = 0;
        int _param2 = 0;
        int _priority = 0;
        // Reorders the quotas so that _param1 is the primary one. With fixPriority 1, fixParam1=3
        // and fixParam2=2, this gives _param1=2 and _param2=3, and the letters below swap.
        if (fixPriority == 0) {
            _param1 = fixParam1;
            _param2 = fixParam2;
            _priority = 0; // Pri - > Param1 , Sec -> Param2
        } else {
            _param1 = fixParam2;
            _param2 = fixParam1;
            _priority = 1; // Pri - > Param2 , Sec -> Param1
        }
        // The cycle total comes from the stored fixed params, not the arguments, so a cycle ends
        // when the counters reach that stored sum.
        int cnt = Pa_PreferenceManager.getFixParam1() + Pa_PreferenceManager.getFixParam2();
        // The primary quota fills first. If both counters already meet their quotas, nothing is
        // incremented and "a" is returned. For example, with priority 0 and quotas 3 and 2, five
        // calls return a, a, a, b, b.
        if (varV1 < _param1) {
            if (_priority == 0) {
                aorb = "a";
            } else {
                aorb = "b";
            }
            varV1++;
            Pa_PreferenceManager.setVarV1(varV1);
        } else if (varV2 < _param2) {
            if (_priority == 0) {
                aorb = "b";
            } else {
                aorb = "a";
            }
            varV2++;
            Pa_PreferenceManager.setVarV2(varV2);
        }

        // End of a cycle. With isReset true and fixVariant 1, quotas 3 and 2 become 2 and 3. If
        // the primary quota would go negative, as in 0 - 1, the shift is undone and vreset is
        // stored as false.
        if (varV1 + varV2 == cnt) {
            if (isReset) {
                _param1 = _param1 - fixVariant;
                _param2 = _param2 + fixVariant;

                if (_param1 < 0) {
                    isReset = false;
                    Pa_PreferenceManager.setVReset(isReset);
                    _param1 = _param1 + fixVariant;
                    _param2 = _param2 - fixVariant;
                }
            } else {
                varV1 = 0;
                varV2 = 0;
                Pa_PreferenceManager.setVarParam1(_param1);
                Pa_PreferenceManager.setVarParam2(_param2);
                Pa_PreferenceManager.setVarV1(varV1);
                Pa_PreferenceManager.setVarV2(varV2);
            }
            // The counters restart, and the quotas are written back in param1/param2 order, which
            // undoes the priority swap made at the top.
            varV1 = 0;
            varV2 = 0;
            Pa_PreferenceManager.setVarParam1(_priority == 0 ? _param1 : _param2);
            Pa_PreferenceManager.setVarParam2(_priority == 0 ? _param2 : _param1);
            Pa_PreferenceManager.setVarV1(varV1);
            Pa_PreferenceManager.setVarV2(varV2);

        }
        return aorb;
    }

}
