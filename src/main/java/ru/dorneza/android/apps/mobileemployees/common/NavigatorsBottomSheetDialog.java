/*
 * Bottom sheet that lists installed navigation apps and starts the tapped one with a route to a
 * fixed destination. The destination is packed into fragment arguments by newInstance and read
 * back in onSetupDialog, which also fills the adapter in non-settings mode. On a tap it launches
 * the app, saves the choice and the switch state to Preferences, and closes.
 */
package ru.dorneza.android.apps.mobileemployees.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.BaseBottomSheetDialog;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogNavigatorSelectorBinding;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

public class NavigatorsBottomSheetDialog extends BaseBottomSheetDialog<DialogNavigatorSelectorBinding> implements AdapterDialogNavigatorSelector.OnItemClickListener {
    private AdapterDialogNavigatorSelector adapter = new AdapterDialogNavigatorSelector();
    private List<Navigator> navigatorList;
    /**
     * Stay 0.0 if the dialog was built without arguments.
     */
    private double latTo = 0.0;
    private double lonTo = 0.0;

    private Context context;

    /**
     * Going through arguments keeps the destination when the system re-creates the fragment.
     */
    public static NavigatorsBottomSheetDialog newInstance(double latTo, double lonTo){
        Bundle args = new Bundle();
        args.putDouble("latTo", latTo);
        args.putDouble("lonTo", lonTo);
        NavigatorsBottomSheetDialog result = new NavigatorsBottomSheetDialog();
        result.setArguments(args);
        return result;
    }

    @Override
    protected void onSetupDialog(Dialog dialog) {
        super.onSetupDialog( dialog );

        if (getActivity() != null) {
            context = getActivity();
        }

        if (getArguments() != null) {
            latTo = getArguments().getDouble("latTo");
            lonTo = getArguments().getDouble("lonTo");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( context );
        getBinding().recyclerView.setAdapter( adapter );
        getBinding().recyclerView.setLayoutManager( linearLayoutManager );
        getBinding().recyclerView.setNestedScrollingEnabled( false );

        navigatorList = NavigatorsUtils.getInstalledNavigatorsList( context );

        adapter.setIsSettingsAdapter( false );
        adapter.setItems( navigatorList );
        adapter.setListener( this );
    }

    @Override
    public void onClick( int position ) {
        // The app is launched before anything is saved. The package and name are stored even when
        // the switch is off; only the flag records whether to reuse them.
        context.startActivity( navigatorList.get( position ).onNavigator.getIntent( latTo, lonTo ) );
        Preferences.setIsNavigatorRemembered( context, getBinding().isRemembered.masterOnOff.isChecked() );
        Preferences.setRememberedNavigator( context, navigatorList.get( position ).packageName );
        Preferences.setRememberedNavigatorName( context, navigatorList.get( position ).name );
        dismiss();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_navigator_selector;
    }
}
