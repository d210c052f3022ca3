/*
 * Shows the user's cached text templates in a vertical list that can be reordered by dragging up
 * or down and deleted by swiping left, and opens the editor activity for a new or existing
 * template. onCreate builds the service and adapter, setUpUI wires the list, touch helper and add
 * button, and onResume reloads the items from the cache. A swipe deletes from the cache at once,
 * while onStop writes back every item still held by the adapter. The editor gets the template id
 * as an intent extra, with -1 meaning a new template.
 */
package ru.dorneza.android.apps.mobileemployees.feature.texttemplates;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseSessionActivity;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityTextTemplatesBinding;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.adapter.TextTemplatesAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.service.TextTemplatesService;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.TextTemplatesEntity;

public class TextTemplateActivity extends BaseSessionActivity implements TextTemplateAdapterItemViewModel.Listener,
    TextTemplatesAdapter.OnStartDragListener {
  ActivityTextTemplatesBinding binding;
  ActionBar actionBar;
  private TextTemplatesAdapter adapter;
  private TextTemplatesService textTemplatesService;
  private ItemTouchHelper itemTouchHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is set before setContentView so that the inflated layout picks it up.
    setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_text_templates);
    Toolbar mToolbar = findViewById(R.id.toolbar);
    setSupportActionBar(mToolbar);
    actionBar = getSupportActionBar();
    // Throws right away instead of failing later at setDisplayHomeAsUpEnabled.
    if (actionBar == null) {
      throw new NullPointerException("You must call setSupportActionBar(toolbar) in child activity");
    }
    actionBar.setDisplayHomeAsUpEnabled(true);
    textTemplatesService = new TextTemplatesService(getUserSession());
    adapter = new TextTemplatesAdapter();
    // Drag starts reported by the adapter come back through onStartDrag, which relies on
    // itemTouchHelper having been created in setUpUI.
    adapter.setOnStartDragListener(this);
    setUpUI();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume shows templates added or edited in the editor once it closes.
    updateData();

  }

  private void setUpUI() {
    binding.templatesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    binding.templatesList.setAdapter(adapter);
    itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
    itemTouchHelper.attachToRecyclerView(binding.templatesList);
    binding.fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The editor treats -1 as a request to create a new template.
        startRedactor(-1);
      }
    });
  }

  private void startRedactor(long id) {
    Intent intent = new Intent(this, TextTemplatesRedactorActivity.class);
    Bundle args = new Bundle();
    args.putLong(TextTemplatesRedactorActivity.ARGS_TEMPLATE_ID, id);
    intent.putExtras(args);
    startActivity(intent);
  }

  private void updateData() {
    List<TextTemplatesEntity> list = textTemplatesService.getTextTemplatesFromCache();
    List<TextTemplateAdapterItemViewModel> listViewModels = new ArrayList<>();
    // With an empty cache, setItems is not called and the adapter keeps its current items.
    if (!list.isEmpty()) {
      for (TextTemplatesEntity item : list) {
        // Passing this activity as the listener routes taps on a row to onItemClicked.
        listViewModels.add(new TextTemplateAdapterItemViewModel(MyApp.getAppContext(), item, this));
      }
      adapter.setItems(listViewModels);
    }
  }


  @Override
  public void onStop() {
    super.onStop();
    // Persist the current items, including any order changes made by dragging
    for (TextTemplateAdapterItemViewModel item : adapter.getItems()) {
      textTemplatesService.addTextTemplateToCache(item.getData());
    }
  }

  @Override
  public void onShowAlertDialog(String s) {

  }

  @Override
  public void onShowWait(boolean showWait) {

  }

  @Override
  public void onUpdateUI() {

  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    itemTouchHelper.startDrag(viewHolder);
  }

  @Override
  public void onItemClicked(TextTemplateAdapterItemViewModel viewModel, TextTemplatesEntity data) {
    // Rows without data do not open the editor.
    if (data != null) {
      startRedactor(data.getId());
    }
  }

  /**
   * Dragging is allowed only vertically, and swiping only to the left.
   */
  private ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(
      ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT) {
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      // Moves are applied only between rows of the same view type.
      if (viewHolder.getItemViewType() != target.getItemViewType()) {
        return false;
      }
      int fromPosition = viewHolder.getAdapterPosition();
      int toPosition = target.getAdapterPosition();
      adapter.onItemMove(fromPosition, toPosition);
      // The reorder is done by adapter.onItemMove above, even though false is returned here.
      return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      int position = viewHolder.getAdapterPosition();
      // The entity is read and deleted before removeItem, while the position still points at the
      // swiped row.
      textTemplatesService.deleteTextTemplateFromCache(adapter.getItem(position).getData());
      adapter.removeItem(position);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

      Paint mPaint = new Paint();
      // While swiping, draw a red background with a delete icon behind the item
      if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
        View itemView = viewHolder.itemView;
        // The icon's size and margin both come from a third of the row height. For a 90 px row,
        // width is 30, so the icon fills a 30x30 square that is 30 px from the right, top and
        // bottom edges.
        float height = (float) itemView.getBottom() - itemView.getTop();
        float width = height / 3;
        mPaint.setColor(getResources().getColor(R.color.colorMtsRed));
        // dX is negative when swiping left, so this rectangle covers just the strip uncovered by
        // the moving row.
        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        c.drawRect(background, mPaint);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_white_24dp);
        RectF iconDest = new RectF((float) itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
        c.drawBitmap(bitmap, null, iconDest, mPaint);
      }
      // Called after drawing the background so the super call draws the shifted row on top of it.
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  };


}
