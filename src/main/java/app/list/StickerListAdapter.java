/*
 * Binds a list of sticker file names to RecyclerView rows. Each row shows the name, a like button
 * matching the favourites in SelectionCache, a background matching selectedItems, and a bitmap
 * decoded off the UI thread from the sticker folder. Clicks and long clicks go, with the adapter
 * position, to an OnItemActionListener set from outside. The sort direction is read from saved
 * preferences when the adapter is constructed.
 */
package app.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.share.menu.SelectionCache;
import app.task.StickerFolder;

import com.dallano.stickerextractor2.R;
import com.like.LikeButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@SuppressWarnings("WeakerAccess")
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerViewHolder> {

    public final String stickerFolder = StickerFolder.stickerFolder;
    /**
     * Keys are adapter positions; a true value greys that row's background in onBindViewHolder.
     * ShareHandler checks its size to choose between toggling selection and opening the share
     * menu.
     */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public LayoutInflater inflater;
    public Context context;

    public SharedPreferences preferences;
    public OnItemActionListener listener;

    public List<String> fileNames;
    /**
     * A separate copy made at construction, so later changes to fileNames do not change it.
     */
    public List<String> initialNames;
    /**
     * True means ascending; the constructor overwrites it from saved preferences and keeps true
     * when nothing is saved.
     */
    public boolean sortAscending = true;

    public StickerListAdapter(Context context, List<String> data) {
        super();

        this.inflater = LayoutInflater.from(context);
        this.fileNames = data;
        this.initialNames = new ArrayList<>(data);
        this.context = context;

        this.preferences = context.getSharedPreferences("list_order_preference", Context.MODE_PRIVATE);
        // PopulateListThread reads the same file and key to sort the names before they reach this
        // adapter.
        sortAscending = this.preferences.getBoolean("list_order_preference", sortAscending);
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_list, parent, false);
        return new StickerViewHolder(view);
    }

    /**
     * Single worker thread that decodes the sticker images; results are posted back to the views.
     */
    public Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void onBindViewHolder(@NonNull final StickerViewHolder holder, int position) {
        // Set item texts
        holder.fileNameView.setText(this.fileNames.get(position));
        // A new listener is made on each bind, so a recycled holder reports likes for the position
        // it now shows.
        holder.likeButton.setOnLikeListener(new ItemPosition(this, position));

        // Get color code
        int itemBackground = this.selectedItems.get(position, false) ?
                this.context.getColor(R.color.light_gray) :
                this.context.getColor(R.color.default_background_color);

        // Change item background per selection
        holder.itemView.setBackgroundColor(itemBackground);

        // Change like button color per cached selection
        holder.likeButton.setLiked(SelectionCache.getInstance().selectedKeys.contains(this.fileNames.get(position)));

        // Reset image view and start loading animation
        holder.imageView.setImageDrawable(null);
        // The spinner stays visible if the file is missing or cannot be decoded, because only a
        // successful decode hides it.
        holder.loadingSpinner.setVisibility(View.VISIBLE);

        // Get sticker path and load into image view
        String fileName = this.fileNames.get(position);
        // Marks the sticker this holder now shows, so a decode for an earlier binding is dropped.
        holder.imageView.setTag(fileName);
        if (fileName != null) {

            // Create path string
            final String stickerPath = this.stickerFolder + File.separator + fileName;

            // Get file
            File image = new File(stickerPath);

            // Validate that file exists
            if (image.isFile()) {

                // Decoding runs on the single worker thread so the UI thread is not blocked;
                // queued decodes run one at a time in bind order.
                this.executor.execute(() -> {

                    // Decode sticker if correct
                    Bitmap sticker = BitmapFactory.decodeFile(stickerPath);

                    // Check that decoder was successful
                    if (null != sticker) {
                        // Views may only be changed on the UI thread, so the bitmap is posted back
                        // to the image view.
                        holder.imageView.post(() -> {
                            // If the holder was rebound while decoding, for example "a.webp" and
                            // then "b.webp", the tag is now "b.webp" and the bitmap for "a.webp"
                            // is dropped.
                            if (!fileName.equals(holder.imageView.getTag()))
                                return;

                            // Load into image view
                            holder.imageView.setImageBitmap(sticker);

                            // Stop animation
                            holder.loadingSpinner.setVisibility(View.GONE);
                        });
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.fileNames.size();
    }

    public String getItem(int index) {
        return this.fileNames.get(index);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView fileNameView;
        public ImageView imageView;
        public LikeButton likeButton;
        public ProgressBar loadingSpinner;

        public StickerViewHolder(View itemView) {
            super(itemView);

            // Get view elements
            this.fileNameView = itemView.findViewById(R.id.file_name);
            this.imageView = itemView.findViewById(R.id.file_image);
            this.likeButton = itemView.findViewById(R.id.like_button);
            this.loadingSpinner = itemView.findViewById(R.id.loading_spinner);

            // Set listeners for gestures
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the click happens rather than at bind time, so it follows
            // later moves of the row.
            if (StickerListAdapter.this.listener != null)
                StickerListAdapter.this.listener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            // Without a listener this returns false, so the long click is not consumed.
            return (StickerListAdapter.this.listener != null) && StickerListAdapter.this.listener.onItemLongClick(view, getAdapterPosition());
        }
    }

    /**
     * ShareHandler implements this to open the share menu on click and toggle selection on long
     * click.
     */
    public interface OnItemActionListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }


}
