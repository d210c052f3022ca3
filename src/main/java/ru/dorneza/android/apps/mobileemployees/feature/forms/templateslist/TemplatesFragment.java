/*
 * Loads the form templates for the signed-in session and shows them in a pull-to-refresh list.
 * Loading starts in onStart with SOURCE_FIRST and runs again with SOURCE_REMOTE on each swipe. An
 * Rx chain fetches the templates in alphabetical order and fills TemplatesAdapter on the main
 * thread, and updateUI then refreshes the rows and the empty label. Only one load runs at a time
 * because updateSubscription is checked before a new one starts, and onStop cancels it. A tap on a
 * row is mapped back to its template, and that template's id goes to the hosting Listener.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.templateslist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTemplatesBinding;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsTemplatesService;
import ru.dorneza.android.apps.mobileemployees.feature.forms.templateslist.adapters.TemplatesAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateEntity;

import rx.Subscription;

public class TemplatesFragment extends BaseFragment {

    /**
     * The layout is inflated through DataBindingUtil, so it must be a data-binding layout that
     * produces FragmentTemplatesBinding.
     */
    private static final int LAYOUT_TEMPLATES = R.layout.fragment_templates;


    //--------------------------------
    // Fields
    //--------------------------------

    private TemplatesAdapter templatesAdapter;
    private FragmentTemplatesBinding binding;

    /**
     * Holds the load in progress, if any. updateData checks it to stop a second load from starting
     * while the first is still running.
     */
    private Subscription updateSubscription;

    //--------------------------------
    // Interface Listener
    //--------------------------------

    public interface Listener extends BaseFragment.Listener{
        /**
         * Receives the id of the template the user tapped, taken from FormTemplateEntity.getId.
         */
        void onTemplateSelected(long id);
    }

    //--------------------------------
    // LifeCycle
    //--------------------------------

    public static TemplatesFragment newInstance() {
        return new TemplatesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Listener, because taps are reported only through getListener;
        // any other host fails as soon as the fragment attaches.
        if (context instanceof Listener) {
            setListener(((Listener) context));
        } else {
            throw new ListenerNotImplementedException(getContext(), Listener.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LAYOUT_TEMPLATES, container, false);
        // The adapter gets a method reference as its click listener, so every row calls
        // onRecyclerViewItemClick with the tapped view.
        templatesAdapter = new TemplatesAdapter(this::onRecyclerViewItemClick);
        binding.recyclerView.setAdapter(templatesAdapter);
        binding.swipeRefreshLayout.setOnRefreshListener( () -> updateData(BaseService.SOURCE_REMOTE));
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(R.string.fragment_templates_title);
        setHasOptionsMenu(false);
        // SOURCE_FIRST is used on every start, while the swipe gesture asks for SOURCE_REMOTE.
        updateData(BaseService.SOURCE_FIRST);
    }

    @Override
    public void onStop() {
        super.onStop();
        setHasOptionsMenu(false);
        // Unsubscribing also runs doOnUnsubscribe, which stops the spinner, and leaves the
        // subscription unsubscribed so the next onStart can load again.
        RxUtils.unsubscribe(updateSubscription);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener means a click that arrives after detach is ignored through the
        // hasListener check.
        setListener(null);
    }

    @Override
    protected Listener getListener() {
        return ((Listener) super.getListener());
    }

    //--------------------------------
    // Update template list by hand
    //--------------------------------

    private void updateData(int localOrRemote) {
        // While the location is being mocked, nothing is loaded and only a warning is shown. This
        // applies to the first load and to every swipe.
        if (getManagers().getLocationsManager().isLocationMocking()) {
            Alerts.showLocationsMocking(getContext());
            return;
        }

        // A load that is still running blocks a new one. For example, a swipe made during the
        // initial load is dropped and the first result is shown.
        if (!RxUtils.isUnsubscribed(updateSubscription)) {
            return;
        }

        Session session = getUserSession();

        // With no logged-in session the method returns before any subscription is made, so the
        // spinner is never shown.
        if (!session.isLoggedIn()) {
            return;
        }

        updateSubscription = new FormsTemplatesService(session)
                // Getting templates
                .getTemplates(localOrRemote, FormsTemplatesService.ORDER_BY_ALPHABET)
                // IO -> Main
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                // Updating templates
                .map(templates -> {
                    // The adapter contents are replaced on the main thread, and updateUI then
                    // notifies the adapter.
                    templatesAdapter.replaceAll(templates);
                    return templates;
                })
                // Displaying progress
                .doOnSubscribe(() -> binding.swipeRefreshLayout.setRefreshing(true))
                // Hiding progress (doOnUnsubscribe also will be called on error,
                // same as doAfterTerminate)
                .doOnUnsubscribe(() -> binding.swipeRefreshLayout.setRefreshing(false))
                .subscribe(
                        templates -> updateUI(),
                        throwable -> {
                            Log.e(throwable);
                            // The error is logged and also shown to the user. The list keeps
                            // whatever contents it had before.
                            Alerts.showHumanErrorForThrowable(this, throwable);
                        });
    }

    //--------------------------------
    // UI Updates
    //--------------------------------

    private void updateUI() {
        // The result can arrive after the fragment has been removed, and the check keeps the
        // adapter and label from being updated in that case.
        if (!isAdded()) {
            return;
        }
        // replaceAll does not notify the adapter, so this full refresh is what makes the new
        // contents appear.
        templatesAdapter.notifyDataSetChanged();
        showEmptyListLabel(templatesAdapter.getItemCount() == 0);
    }

    private void showEmptyListLabel(boolean show) {
        binding.emptyListLabel.setVisibility(show);
    }

    //--------------------------------
    // Click Handlers
    //--------------------------------

    private void onRecyclerViewItemClick(View view) {
        // NO_POSITION is returned for a view that is no longer bound to an item, and skipping it
        // keeps getItem from reading an invalid index.
        int position = binding.recyclerView.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            FormTemplateEntity template = templatesAdapter.getItem(position);
            if (hasListener()) {
                //Return selected templateID for Forms creation
                getListener().onTemplateSelected(template.getId());
            }
        }
    }

}
