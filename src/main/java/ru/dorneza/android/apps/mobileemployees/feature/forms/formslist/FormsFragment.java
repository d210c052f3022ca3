/*
 * Shows the user's forms as a RecyclerView of FormsAdapterItemViewModel rows loaded through
 * FormsService on an RxJava subscription. A load starts on onStart, on pull-to-refresh, when the
 * filter or order preference changes, and when a FormUpdatedEvent arrives on the event bus. onStop
 * cancels the load and removes the preference and bus registrations. Row taps and the templates
 * button are passed to the host activity, which must implement FormsFragment.Listener.
 * updateSubscription is the shared guard that lets only one load run at a time.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.formslist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.FormsFiltersDialog;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.FormsOrderDialog;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentFormsBinding;
import ru.dorneza.android.apps.mobileemployees.feature.forms.formslist.adapters.FormsAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.forms.formslist.adapters.FormsAdapterBindingHolderFactory;
import ru.dorneza.android.apps.mobileemployees.feature.forms.formslist.viewmodels.FormsAdapterItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsService;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormDescription;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Subscription;

public class FormsFragment extends BaseFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener, FormsAdapterItemViewModel.Listener {

    private static final int LAYOUT_FORMS_LIST = R.layout.fragment_forms;
    private static final int FORM_CONSTRUCTOR_REQUEST = 1;

    private boolean refreshed = false;

    private FormDescription[] formsSaved = null;
    private List<FormDescriptionEntity> formsDrafts = null;

    private Subscription updateSubscription;
    private FragmentFormsBinding binding;
    private FormsAdapter adapter;

    public static FormsFragment newInstance() {
        return new FormsFragment();
    }

    // region LifeCycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time lets getListener cast without checks later; onDetach clears the
        // listener again.
        if (!(context instanceof FormsFragment.Listener)) {
            throw new ListenerNotImplementedException(getContext(), FormsFragment.Listener.class);
        } else {
            setListener((Listener) context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forms, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The adapter and click handlers are rebuilt with each new view because they hold that
        // view's binding.
        adapter = new FormsAdapter(new FormsAdapterBindingHolderFactory());
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    updateData(true);
                }
        );

        binding.fab.setOnClickListener(view1 -> {
            if (hasListener()) {
                getListener().onTemplatesShow();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each registration here is undone in onStop, so preference changes and bus events reload
        // the list only while the fragment is started.
        setHasOptionsMenu(true);
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        registerEventBus();

        setTitle(R.string.fragment_forms_title);

        // Passes false, while pull-to-refresh passes true; what the flag changes is decided inside
        // FormsService.
        updateData(false);
    }

    @Override
    public void onStop() {
        super.onStop();

        setHasOptionsMenu(false);

        // Unsubscribing also fires doOnUnsubscribe, which stops the spinner and refreshes the list
        // for a cancelled load.
        RxUtils.unsubscribe(updateSubscription);
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        unregisterEventBus();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setListener(null);
    }

    @Override
    protected FormsFragment.Listener getListener() {
        return (FormsFragment.Listener)super.getListener();
    }
    // endregion

    // region Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_forms, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();

        if (menuId == R.id.action_filter) {
            // A change to either preference key checked in onSharedPreferenceChanged reloads the
            // list.
            FormsFiltersDialog.newInstance().show(getActivity().getSupportFragmentManager());
            return true;
        } else if (menuId == R.id.action_order) {
            FormsOrderDialog.newInstance().show(getActivity().getSupportFragmentManager());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    // endregion

    // region Handlers
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          @Nullable String key) {
        // Only these two keys reload the list; a null key fails both equals() calls and is
        // ignored.
        if ("forms_filter_state".equals(key) ||
                "forms_order_type".equals(key)) {
            updateData(false);
        }
    }

    @Override
    public void onFormSelected(FormDescriptionEntity item) {
        if (hasListener()) {
            getListener().onFormSelected(item.getId());
        }
    }
    // endregion

    // region Events bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FormsService.FormUpdatedEvent event) {
        Log.d("FormService.FormUpdatedEvent");
        updateData(false);
    }
    // endregion

    private void updateData(boolean force) {
        // While location mocking is detected, the alert is shown instead of loading, and the
        // current rows stay as they are.
        if (getManagers().getLocationsManager().isLocationMocking()) {
            Alerts.showCheckinFinished(getContext());
            return;
        }

        // A second call during a running load returns here, so a forced refresh that overlaps a
        // plain load is dropped, not queued.
        if (!RxUtils.isUnsubscribed(updateSubscription))
            return;

        Session session = getUserSession();
        if (!session.isLoggedIn())
            return;

        // Filter and order are read once per load, so a later preference change needs another call
        // to take effect.
        final int filter = Preferences.getFormsFilter(getContext());
        final int orderType = Preferences.getFormsOrderType(getContext());

        updateSubscription =
        new FormsService(session)
                .getForms(force, filter, orderType)
                .map(forms -> {
                    List<FormsAdapterItemViewModel> result = new ArrayList<>();
                    for (FormDescriptionEntity form : forms) {
                        // Each entity becomes one row whose tap listener is this fragment, which
                        // is how taps reach onFormSelected.
                        result.add(
                                new FormsAdapterItemViewModel(getContext(), form, FormsFragment.this));
                    }
                    return result;
                })
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .doOnSubscribe(() -> binding.swipeRefreshLayout.setRefreshing(true) )
                .doOnUnsubscribe(() -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    updateUI();
                } )
                .subscribe(forms -> {
                    adapter.replaceAll(forms);
                }, throwable -> {
                    // The two cases differ only in the log line; both clear the list and show the
                    // error alert.
                    if (throwable instanceof NoSuchElementException) {
                        Log.e("Empty forms result");
                    } else {
                        Log.e(throwable);
                    }

                    adapter.clear();
                    Alerts.showHumanErrorForThrowable(this, throwable);
                });
    }

    private void updateUI() {
        // Skips work when the fragment is no longer attached, since the load may end after it
        // leaves its activity.
        if (!isAdded())
            return;

        adapter.notifyDataSetChanged();
        // The empty label shows exactly when the adapter has zero rows, for example after the
        // error path cleared it.
        showEmptyListLabel(adapter.getItemCount() == 0);
    }

    private void showEmptyListLabel(boolean visibility) {
        binding.emptyListLabel.setVisibility(visibility);
    }

    /**
     * onFormSelected receives the tapped entity's id; onTemplatesShow is called from the floating
     * button.
     */
    public interface Listener extends BaseFragment.Listener {
        void onFormSelected(long item);
        void onTemplatesShow();
    }

    @Override
    public void onUpdateUI() {

    }

    @Override
    public void onShowWait(boolean show) {

    }

    @Override
    public void onShowAlertDialog(String error) {

    }
}
