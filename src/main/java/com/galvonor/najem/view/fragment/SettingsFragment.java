/*
 * Shows the settings screen and wires its actions: opening the terms and privacy page, switching
 * the app language, and logging out. The language switch is checked for English and unchecked for
 * Arabic. Its starting state comes from the stored language, and each click applies the new
 * locale, restarts the host activity and saves the choice. Logging out asks for confirmation,
 * clears stored preferences and opens the login screen.
 */
package com.galvonor.najem.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvonor.najem.R;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.activity.LoginActivity;
import com.galvonor.najem.view.activity.TermsPrivacyActivity;

import java.util.Locale;
import java.util.Objects;

public class SettingsFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView logout_text, support_text, privacy_text, terms_text, version_text;
    Switch Language_switch;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    View view;

    public SettingsFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        ini(view);
        return view;
    }

    private void ini(View v) {
        logout_text = v.findViewById(R.id.logout_text);
        support_text = v.findViewById(R.id.support_text);
        privacy_text = v.findViewById(R.id.privacy_text);
        terms_text = v.findViewById(R.id.terms_text);
        version_text = v.findViewById(R.id.version_text);
        Language_switch = v.findViewById(R.id.Language_switch);
        terms_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TermsPrivacyActivity.class);
                startActivity(intent);
                // Finishing the host activity removes it from the back stack, so pressing back on
                // the terms page does not return here.
                getActivity().finish();
            }
        });
        privacy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Privacy opens the same TermsPrivacyActivity, with the same extra-free intent, as
                // terms.
                Intent intent = new Intent(getActivity(), TermsPrivacyActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        //====================Method language============================
        if (PreferencesUtils.getUserlanguage().equalsIgnoreCase("En")) {
            Language_switch.setChecked(true);
            Language_switch.setText("English");
        } else if (PreferencesUtils.getUserlanguage().equalsIgnoreCase("ar")) {
            Language_switch.setChecked(false);
            Language_switch.setText("العربيه");
        }
        Language_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs the switch has already toggled, so isChecked is the new
                // choice: checked selects "en" and unchecked selects "ar".
                if (Language_switch.isChecked()) {
                    switchLocal(getContext(), "en", getActivity());
                    // The choice is saved under the key "language" only after switchLocal has
                    // already finished and relaunched the activity.
                    PreferencesUtils.set("language", "en");
                    Language_switch.setText("English");
                } else {
                    switchLocal(getContext(), "ar", getActivity());
                    PreferencesUtils.set("language", "ar");
                    Language_switch.setText("العربيه");
                }
            }
        });
        logout_text.setOnClickListener(view -> {
            new AlertDialog.Builder(getContext())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Are you sure ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored preferences are cleared before LoginActivity opens. The current
                        // activity is then finished so back does not return to this screen.
                        PreferencesUtils.clearDefaults(getContext());
                        Intent logout = new Intent(getActivity(), LoginActivity.class);
                        startActivity(logout);
                        Objects.requireNonNull(getActivity()).finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
        });
    }

    private void logout() {
    }

    /**
     * Applies a language code and redraws the screen. It sets the JVM default locale and writes a
     * Configuration carrying that locale into the context's resources. It then finishes the
     * activity and restarts it with its own intent, so every view is inflated again with strings
     * for the new locale. Example: "ar" gives new Locale("ar"), and the relaunched activity loads
     * Arabic resources.
     */
    private static void switchLocal(Context context, String lcode, Activity activity) {
        if (lcode.equalsIgnoreCase(""))
            return;
        Resources resources = context.getResources();
        Locale locale = new Locale(lcode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
