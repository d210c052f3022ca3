/*
 * Shows the dispatcher chat as a list and sends new messages, keeping the list in step with the
 * message cache through EventBus. onStart registers for cache and new-message events and loads the
 * messages of the history window. Each of these events, each pull-to-refresh and each successful
 * send calls updateData again. Loaded messages are reversed into item view models and diffed into
 * the adapter, and the empty label follows the adapter's count. The two subscriptions act as busy
 * flags, so one load and one send run at a time; the load is cancelled in onStop, the send in
 * onDestroy.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentMessagesBinding;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.messages.MessagesManager;
import ru.dorneza.android.apps.mobileemployees.feature.messages.ui.adapter.Adapter;
import ru.dorneza.android.apps.mobileemployees.feature.messages.ui.adapter.AdapterBindingHolderFactory;
import ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels.MessagesAdapterItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.messages.usecases.GetMessagesList;
import ru.dorneza.android.apps.mobileemployees.feature.messages.usecases.SendMessage;
import ru.dorneza.android.apps.mobileemployees.feature.messages.usecases.SyncMessagesFromServer;
import ru.dorneza.android.apps.mobileemployees.feature.messages.utils.MessageUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Chat with the dispatcher: the latest messages, oldest at the top, and a field to write a new one.
 * Incoming messages are marked read as they are shown; the read marks go to the server when the
 * screen is left.
 */
public class MessagesFragment extends BaseFragment implements MessagesAdapterItemViewModel.Listener {

    /**
     * A message was written on this screen and waits to be sent.
     */
    public static class MessageCreatedEvent {
        /**
         * Private: only this fragment creates it, in sendMessage after a send succeeds.
         */
        private MessageCreatedEvent() {
        }
    }

    /**
     * An incoming message was marked read on this screen.
     */
    public static class ReadSyncMessageEvent {
        /**
         * Public, unlike the other two events, so code outside this class can create it; nothing
         * in this class posts it.
         */
        public ReadSyncMessageEvent() {
        }
    }

    /**
     * The read marks made on this screen are to be sent.
     */
    public static class SyncReadMessagesEvent {
        /**
         * Private: this fragment posts it from onStop.
         */
        private SyncReadMessagesEvent() {
        }
    }

    private static final int LAYOUT = R.layout.fragment_messages;

    /**
     * Built with RxJava's io and Android main-thread schedulers; updateData runs it over a time
     * window.
     */
    private final GetMessagesList useCaseGetMessagesList = new GetMessagesList(
            Schedulers.io(),
            AndroidSchedulers.mainThread()
    );

    private final SendMessage useCaseSendMessage = new SendMessage(
            Schedulers.io(),
            AndroidSchedulers.mainThread()
    );

    private FragmentMessagesBinding binding;
    private Adapter adapter;
    /**
     * Live while a load runs, and updateData does nothing while it is live; it is cancelled in
     * onStop and before the reload that follows a send.
     */
    private Subscription updateSubscription;
    /**
     * Live while a send runs, and sendMessage ignores taps meanwhile. Only onDestroy cancels it,
     * so a send started before the screen stops can still finish.
     */
    private Subscription sendSubscription;

    public static MessagesFragment newInstance() {
        return new MessagesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a BaseFragment.Listener; any other host fails at once with
        // ListenerNotImplementedException.
        if (!(context instanceof BaseFragment.Listener)) {
            throw new ListenerNotImplementedException(context, BaseFragment.Listener.class);
        } else {
            setListener((BaseFragment.Listener) context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, LAYOUT, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        adapter = new Adapter(new AdapterBindingHolderFactory());
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(this::updateData);
        binding.sendButton.setOnClickListener(v -> sendMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered before the first load so that cache events posted during it are received; it
        // is unregistered in onStop, so no events reach the fragment while it is stopped.
        registerEventBus();
        setTitle(R.string.fragment_messages_title);
        updateData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling the load keeps its callbacks from touching the views once the screen has
        // stopped.
        RxUtils.unsubscribe(updateSubscription);
        unregisterEventBus();
        // Posted after unregistering, so this fragment is not among its receivers.
        EventBus.getDefault().post(new SyncReadMessagesEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.unsubscribe(sendSubscription);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference set in onAttach.
        setListener(null);
    }

    // region Events bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesManager.CacheUpdatedEvent event) {
        Log.d("MessagesManager.CacheUpdatedEvent");
        // If a load is already running, updateData's guard skips this event.
        updateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesManager.NewMessageEvent event) {
        Log.d("MessagesManager.NewMessageEvent");
        updateData();
    }
    // endregion

    private void updateData() {
        // A load already running is left to finish, and this call does nothing.
        if (!RxUtils.isUnsubscribed(updateSubscription)) {
            return;
        }

        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            // Pull-to-refresh may have turned the spinner on, and with no session nothing else
            // would turn it off.
            binding.swipeRefreshLayout.setRefreshing(false);
            return;
        }

        final Date dateTo = DateTimeManager.currentDate();
        // The window ends now and reaches back MessageUtils.KEEP_MESSAGES_HISTORY_PERIOD_MILLIS;
        // older messages are not requested.
        final Date dateFrom = new Date(dateTo.getTime() - MessageUtils.KEEP_MESSAGES_HISTORY_PERIOD_MILLIS);

        // The lambdas, in order, turn the spinner on, turn it off and refresh the empty label,
        // show each delivered list, and handle an error.
        updateSubscription = useCaseGetMessagesList.execute(
                new SyncMessagesFromServer.Params(session, dateFrom, dateTo),
                () -> binding.swipeRefreshLayout.setRefreshing(true),
                () -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    updateUI();
                },
                this::showMessages,
                error -> {
                    // no messages in the cache and none on the server
                    if (error instanceof NoSuchElementException) {
                        showMessages(new ArrayList<>());
                        return;
                    }
                    Log.e(error);
                    // Any other error is logged and shown to the user, and the list keeps what it
                    // last showed.
                    Alerts.showHumanErrorForThrowable(this, error);
                });
    }

    private void showMessages(List<MessageEntity> messages) {
        // Callbacks can arrive after the fragment is detached, and getContext and the views must
        // not be used then.
        if (!isAdded()) {
            return;
        }
        // the list comes newest first; the chat shows the newest at the bottom
        List<MessagesAdapterItemViewModel> items = new ArrayList<>(messages.size());
        // For example [m3, m2, m1] becomes items m1, m2, m3, and the scroll below goes to index 2,
        // the newest.
        for (int i = messages.size() - 1; i >= 0; i--) {
            items.add(new MessagesAdapterItemViewModel(getContext(), messages.get(i), this));
        }
        // The diff is worked out against the adapter's current items before update replaces them.
        adapter.update(items, adapter.calculateDiff(items));
        if (!items.isEmpty()) {
            binding.recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    private void sendMessage() {
        // Trimmed, so a text of only spaces becomes empty and is not sent.
        final String text = binding.message.getText() == null ? "" : binding.message.getText().toString().trim();
        // A second tap while a send is running is ignored, so one text is not sent twice.
        if (TextUtils.isEmpty(text) || !RxUtils.isUnsubscribed(sendSubscription)) {
            return;
        }

        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        // The message carries the last known location and the device info taken at the moment of
        // sending.
        final Position position = new Position(getManagers().getLocationsManager().getLastLocation());
        final SendMessage.Params params = new SendMessage.Params(session, text,
                DateTimeManager.currentDate(), position, DeviceMonitorManager.getAddInfo());

        sendSubscription = useCaseSendMessage.execute(params,
                message -> {
                    // The field is cleared only on success; after an error the text stays in it
                    // and can be sent again.
                    binding.message.setText("");
                    EventBus.getDefault().post(new MessageCreatedEvent());
                    // an update still running may have read the cache before this message
                    RxUtils.unsubscribe(updateSubscription);
                    updateData();
                },
                error -> {
                    Log.e(error);
                    Alerts.showUnexpectedError(getContext());
                });
    }

    private void updateUI() {
        if (!isAdded()) {
            return;
        }
        // The count reflects the last list that showMessages passed to the adapter.
        boolean empty = adapter.getItemCount() == 0;
        binding.emptyListLabel.setVisibility(empty);
        if (empty) {
            binding.emptyListLabel.setTitle(getString(R.string.fragment_messages_empty));
        }
    }

    /**
     * These listener callbacks need no action on this screen.
     */
    @Override
    public void onUpdateUI() {
    }

    @Override
    public void onShowWait(boolean value) {
    }

    @Override
    public void onShowAlertDialog(String message) {
    }
}
