package ru.dorneza.android.apps.mobileemployees.feature.camera.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.camera.camera.PhotoPreview;
import ru.dorneza.android.apps.mobileemployees.feature.camera.camera.holder.RVCameraHolder;

/**
 * Адаптер для управления списоком Preview Bitmap
 * Реализует кастомный интерфейс по которому в Activity прокидывается нажатие на preview
 */
public class RVCameraAdapter extends RecyclerView.Adapter<RVCameraHolder> {

    //лист хранения preview
    private ArrayList<PhotoPreview> previews = new ArrayList<>();
    /**
     * Must be set through setListener before any item is clicked, since the click handler calls it
     * unconditionally.
     */
    private Listener listener;
    //Режим выбора фоток, по умолчанию множественный (2)
    private int selectMode = 2;

    /**
     * Создает холдер с разметкой элемента превью
     *
     * @param viewType виды вью внутри возвращаемого объекта
     */
    @NonNull
    @Override
    public RVCameraHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_photos_preview, parent, false);
        return new RVCameraHolder(view);
    }


    /**
     * Заполняет View
     * Если картинка не выбрана, метка выбора скрыта
     * Если выбрана, метка выбора отображается
     *
     * @param position текущая позиция в листе наполнения
     */
    @Override
    public void onBindViewHolder(@NonNull RVCameraHolder holder, int position) {
        holder.photoPreview.setImageBitmap(previews.get(position).preview);
        if (previews.get(position).isSelected) {
            holder.selectLabel.setVisibility(View.VISIBLE);
        } else {
            holder.selectLabel.setVisibility(View.GONE);
        }

        //Установка кастомного отлавливания нажатий на preview
        holder.itemView.setOnClickListener(v -> {
            // Mode 2 toggles only this item; any other mode clears all selections and selects just
            // this one.
            if (selectMode == 2) {
                if (previews.get(position).isSelected) {
                    holder.selectLabel.setVisibility(View.GONE);
                    previews.get(position).isSelected = false;
                } else {
                    holder.selectLabel.setVisibility(View.VISIBLE);
                    previews.get(position).isSelected = true;
                }
            } else {
                selectOnlyOne(position);
            }
            listener.onItemClick(position);
        });

    }

    @Override
    public int getItemCount() {
        return previews.size();
    }


    //Заполнение листа превью
    public void setItems(List<PhotoPreview> previews) {
        // Appends to the existing list instead of replacing it; call clear first to start over.
        this.previews.addAll(previews);
        notifyDataSetChanged();
    }

    //очистка
    public void clear() {
        // No adapter notification here, so the caller must refresh the list after clearing.
        previews.clear();
    }

    public void addItem(PhotoPreview previews) {
        this.previews.add(previews);
        // In single-select mode (1) a newly added photo becomes the only selected one.
        if(selectMode == 1){
            selectOnlyOne(this.previews.size() - 1);
        }
        notifyItemInserted(this.previews.size() - 1);
    }

    //Кастомный Listener для отлавливания событий по превью
    public interface Listener {
        void onItemClick(int i);
    }

    /**
     * Сеттер для кастомного Listen
     *
     * @param listener Слушатель нажатий на превью
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Устанавливаем режим (множественный или одиночный), в котором будет
     *
     * @param selectMode - 2 значения, 1 - SingleSelect, 2 - MultiSelect
     */
    public void setSelectMode(int selectMode){
        this.selectMode = selectMode;
    }

    /**
     * Position must be a valid index; ends with a full refresh because every item's label may
     * change.
     */
    private void selectOnlyOne(int position){
        //в режиме одиночного выбора - для всех снимаем метку выбора, кроме текущего
        for (int i = 0; i < previews.size(); i++) {
            previews.get(i).isSelected = false;
        }
        previews.get(position).isSelected = true;
        notifyDataSetChanged();
    }

}
