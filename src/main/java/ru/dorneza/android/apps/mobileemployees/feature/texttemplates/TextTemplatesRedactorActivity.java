/*
 * Edits one text template, either a new one or an existing one loaded from the cache by the id in
 * the intent extras. onCreate reads the id, binds a view model to the layout, and adds text
 * watchers that invalidate the options menu, so that onPrepareOptionsMenu shows the save action
 * only when the focused field holds a change. Saving writes the fields to the cache through
 * TextTemplatesService and then finishes. Back compares the fields with the view model and asks
 * for confirmation before discarding edits.
 */
package ru.dorneza.android.apps.mobileemployees.feature.texttemplates;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseSessionActivity;
import ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityTextTemplatesRedactorBinding;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.service.TextTemplatesService;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.TextTemplatesEntity;

public class TextTemplatesRedactorActivity extends BaseSessionActivity implements AbstractViewModel.Listener {
  /**
   * Extra key used by the list screen to pass the template id, where -1 means a new template.
   */
  public static String ARGS_TEMPLATE_ID = "templateId";
  private ActivityTextTemplatesRedactorBinding binding;
  ActionBar actionBar;
  private TextTemplatesService textTemplatesService;
  /**
   * Stays 0 when the intent has no extras, and becomes -1 when extras exist but lack the key.
   */
  private long templateId;
  private TextTemplateViewModel viewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_text_templates_redactor);
    Toolbar mToolbar = findViewById(R.id.toolbar);
    setSupportActionBar(mToolbar);
    actionBar = getSupportActionBar();
    if (actionBar == null) {
      throw new NullPointerException("You must call setSupportActionBar(toolbar) in child activity");
    }
    actionBar.setDisplayHomeAsUpEnabled(true);
    textTemplatesService = new TextTemplatesService(getUserSession());
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      templateId = extras.getLong(ARGS_TEMPLATE_ID, -1);
    }
    // updateData must run before setUpUx, because the menu callbacks it triggers read viewModel.
    updateData();
    setUpUx();
  }

  private void setUpUx() {
    binding.edtTxtTemplateText.addTextChangedListener(new OnTextChangedListener() {
      @Override
      public void onTextChanged(Editable text) {
        invalidateOptionsMenu();
      }
    });
    binding.edtTxtName.addTextChangedListener(new OnTextChangedListener() {
      @Override
      public void onTextChanged(Editable text) {
        invalidateOptionsMenu();
      }
    });
    // Forces a first menu pass so the save item starts hidden.
    this.supportInvalidateOptionsMenu();
  }

  @Override
  public void onShowAlertDialog(String s) {

  }

  public void showDialog() {
    // If either field has no text, the screen closes without asking.
    if ((binding.edtTxtTemplateText.getText() == null) || (binding.edtTxtName.getText() == null)) {
      finish();
    } else {
      // No changes means both fields equal the view model's values. For example, a name changed
      // from "A" to "B" shows the dialog, where Yes finishes and No leaves the editor open.
      if (binding.edtTxtTemplateText.getText().toString().equals(viewModel.getText())
          && (binding.edtTxtName.getText().toString().equals(viewModel.getName()))) {
        finish();
      } else {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
            .setTitle(R.string.dialog_warning_title)
            .setMessage(R.string.text_template_redactor_dialog_message)
            .setPositiveButton(R.string.yes, (DialogInterface di, int i) -> finish())
            .setNegativeButton(R.string.no, null)
            .create();
        dialog.show();
      }

    }
  }

  private void updateData() {
    if (templateId == -1) {
      // A new template gets a view model built from a null entity.
      viewModel = new TextTemplateViewModel(this, null, this);
    } else {
      TextTemplatesEntity data = textTemplatesService.getTextTemplateFromCache(templateId);
      viewModel = new TextTemplateViewModel(this, data, this);
    }
    binding.setViewModel(viewModel);
  }

  @Override
  public void onUpdateUI() {

  }

  private void saveTemplate(long id) {
    // This local service shadows the field of the same name.
    TextTemplatesService textTemplatesService = new TextTemplatesService(getUserSession());
    TextTemplatesEntity data = (id == -1) ? null : textTemplatesService.getTextTemplateFromCache(id);
    // An existing template keeps its stored sort weight. A new template starts with weight 0.
    if (data == null) {
      data = new TextTemplatesEntity();
      data.setTemplateSortWeight(0);
    }
    data.setTemplateName(binding.edtTxtName.getText().toString());
    data.setTemplateText(binding.edtTxtTemplateText.getText().toString());
    if (id == -1) {
      textTemplatesService.addTextTemplateToCache(data);
    } else {
      data.setId(id);
      textTemplatesService.updateTextTemplateFromCache(data);
    }

  }


  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The item starts hidden and stays hidden when neither field has focus.
    MenuItem item = menu.findItem(R.id.saveTextTemplate);
    if (item != null) {
      item.setVisible(false);
      if (binding.edtTxtName.isFocused()) {
        if (binding.edtTxtName.getText() != null) {
          // With the name focused, saving is offered when the name differs from the loaded one and
          // the template text is not empty.
          if (!binding.edtTxtName.getText().toString().equals(viewModel.getName())
              && !binding.edtTxtTemplateText.getText().toString().equals("")) {
            item.setVisible(true);
          } else {
            item.setVisible(false);
          }
        }
      }
      if (binding.edtTxtTemplateText.isFocused()) {
        if (binding.edtTxtTemplateText.getText() != null) {
          // With the text focused, saving is offered when the text is not empty and differs from
          // the loaded one.
          if ((!binding.edtTxtTemplateText.getText().toString().equals(""))
              && (!binding.edtTxtTemplateText.getText().toString().equals(viewModel.getText()))) {
            item.setVisible(true);
          } else {
            item.setVisible(false);
          }
        }
      }
    }
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.fragment_text_template_redactor, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.saveTextTemplate) {
      // Saving finishes directly, skipping the unsaved-changes check in showDialog.
      saveTemplate(templateId);
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackPressed() {
    // super is not called, so the activity closes only through the finish calls in showDialog.
    showDialog();
  }

  @Override
  public void onShowWait(boolean showWait) {

  }
}
