/*
 * Settings screen where the user picks which installed navigation app to remember, or picks the
 * radio option that stands for no remembered app. The installed apps come from NavigatorsUtils and
 * are shown through AdapterDialogNavigatorSelector in settings mode. The adapter reports row taps
 * back through onClick, and the choice is written straight to Preferences. Preferences is also
 * read once in onCreate to restore the current selection.
 */
package ru.dorneza.android.apps.mobileemployees.common;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseSessionActivity;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivitySettingsNavigatorSelectorBinding;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

public class NavigatorSelectSettingsActivity extends BaseSessionActivity implements AdapterDialogNavigatorSelector.OnItemClickListener {
    ActivitySettingsNavigatorSelectorBinding binding;
    private AdapterDialogNavigatorSelector adapter = new AdapterDialogNavigatorSelector();
    private List<Navigator> navigatorList;
    ActionBar actionBar;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is inflated with the day or night theme.
        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        binding = DataBindingUtil.setContentView( NavigatorSelectSettingsActivity.this, R.layout.activity_settings_navigator_selector );
        Toolbar toolbar = findViewById( R.id.toolbar );
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The screen needs an up arrow, so a missing action bar is treated as a fatal setup error.
        if ( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled( true );
        } else
            throw new NullPointerException( "You must call setSupportActionBar(toolbar) in child activity" );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( NavigatorSelectSettingsActivity.this );
        binding.recyclerView.setAdapter( adapter );
        binding.recyclerView.setLayoutManager( linearLayoutManager );
        binding.radioIsRemembered.setButtonDrawable( R.drawable.selector_empty_radio_button_stub );
        // Inverted: the radio is checked only when no navigator is remembered.
        binding.radioIsRemembered.setChecked( !Preferences.getIsNavigatorRemembered( NavigatorSelectSettingsActivity.this ) );
        binding.radioIsRemembered.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Only the flag is cleared; the stored package and name stay in Preferences but
                // are ignored while the flag is false.
                adapter.resetSelectedItem();
                Preferences.setIsNavigatorRemembered( NavigatorSelectSettingsActivity.this, false );
            }
        } );
        navigatorList = NavigatorsUtils.getInstalledNavigatorsList( NavigatorSelectSettingsActivity.this );

        // The index i counts positions in navigatorList, which is the same list handed to the
        // adapter below, so positions line up. If the stored package is no longer installed, no
        // row is selected.
        if ( Preferences.getIsNavigatorRemembered( NavigatorSelectSettingsActivity.this ) ) {
            int i = 0;
            for ( Navigator navigator : navigatorList ) {
                if ( navigator.packageName.equals( Preferences.getRememberedNavigator( NavigatorSelectSettingsActivity.this ) ) ) {
                    adapter.setSelectedItem( i );
                }
                i++;
            }
        }
        adapter.setIsSettingsAdapter( true );
        adapter.setItems( navigatorList );
        adapter.setListener( this );
    }

    @Override
    public void onClick( int position ) {
        // Picking a row unchecks the radio, saves the package and display name, and sets the flag
        // last.
        binding.radioIsRemembered.setChecked( false );
        Preferences.setRememberedNavigator( NavigatorSelectSettingsActivity.this, navigatorList.get( position ).packageName );
        Preferences.setRememberedNavigatorName( NavigatorSelectSettingsActivity.this, navigatorList.get( position ).name );
        Preferences.setIsNavigatorRemembered( NavigatorSelectSettingsActivity.this, true );
    }
}
