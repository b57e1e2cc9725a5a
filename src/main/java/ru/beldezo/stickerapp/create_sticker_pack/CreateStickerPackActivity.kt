/*
 * Shows the stickers from the app repository in a vertical list, lets the user toggle stickers in
 * and out of a selection, and hands saving to a listener on the save button. onCreate starts an IO
 * coroutine that collects the repository's sticker flow. Each emission builds unselected items,
 * posts them to the adapter on the UI thread and rewires the adapter's select and unselect
 * callbacks. Those callbacks change selectedStickers and derive every row's selected flag from it
 * again. The scope is kept in a field so onDestroy can cancel the collection.
 */
package ru.beldezo.stickerapp.create_sticker_pack

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.sticker.StickerEntity
import app.ui.sticker.CreatePackClickListener
import app.ui.sticker.ItemSelectClickListener
import app.ui.sticker.ItemUnselectClickListener
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.beldezo.stickerapp.R
import ru.beldezo.stickerapp.StickerApp
import java.io.FileInputStream

class CreateStickerPackActivity : AppCompatActivity() {
    companion object {
        /**
         * Start offset into the byte array when decoding, so the whole file is decoded.
         */
        private const val DEFAULT_INDEX = 0

        /**
         * The cast throws if the running application is not a StickerApp.
         */
        private fun CreateStickerPackActivity.getStickerApp(): StickerApp =
            application as StickerApp
    }

    @JvmField
    var scope: CoroutineScope? = null
    /**
     * A data class, so the callbacks can flip the selection with copy while keeping the sticker.
     */
    data class StickerItem(@JvmField val sticker: StickerEntity, val selected: Boolean)

    class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_sticker)
        val imageView: ImageView = view.findViewById(R.id.iv_sticker)
    }

    class StickerAdapter : RecyclerView.Adapter<StickerViewHolder>() {
        private var items = emptyList<StickerItem>()
        var onSelect: (StickerEntity) -> Unit = {}
        var onUnselect: (StickerEntity) -> Unit = {}

        /**
         * Replaces the whole list and redraws every row; there is no per-item diffing.
         */
        fun setItems(items: List<StickerItem>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder =
            StickerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sticker, parent, false)
            )

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            val item = items[position]
            // A selected row is green and a click unselects it; any other row is dark grey and a
            // click selects it.
            if (item.selected) {
                holder.titleView.setTextColor(Color.GREEN)
                holder.itemView.setOnClickListener(ItemUnselectClickListener(onUnselect, item))
            } else {
                holder.titleView.setTextColor(Color.DKGRAY)
                holder.itemView.setOnClickListener(ItemSelectClickListener(onSelect, item))
            }
            holder.titleView.text = "Uri: ${item.sticker.uri}; Emoji = ${item.sticker.emoji}"
            // Opening the content URI can throw, for example when the file is gone; the row then
            // shows the "Image deleted" placeholder and returns before decoding.
            val descriptor = runCatching {
                holder.imageView
                    .context
                    .applicationContext
                    .contentResolver
                    .openFileDescriptor(
                        Uri.parse(item.sticker.uri),
                        "r"
                    )
            }.fold(
                onSuccess = { it },
                onFailure = {
                    holder.titleView.setTextColor(Color.RED)
                    holder.titleView.text = "Image deleted"
                    holder.imageView.setBackgroundColor(Color.LTGRAY)
                    return
                }
            )
            // use closes the descriptor even on failure, and any error while reading or decoding,
            // including a null descriptor hitting !!, shows the same placeholder.
            try {
                descriptor.use { assetFileDescriptor ->
                    val fis = FileInputStream(assetFileDescriptor!!.fileDescriptor)
                    val byteArray = fis.readBytes()
                    val bitmap = BitmapFactory.decodeByteArray(byteArray, DEFAULT_INDEX, byteArray.size)
                    fis.close()
                    holder.imageView.setImageBitmap(bitmap)
                }
            } catch (@Suppress("TooGenericExceptionCaught") e: Throwable) {
                holder.titleView.setTextColor(Color.RED)
                holder.titleView.text = "Image deleted"
                holder.imageView.setBackgroundColor(Color.LTGRAY)
            }
        }
    }

    private val adapter = StickerAdapter()
    @JvmField
    val selectedStickers = mutableListOf<StickerEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_sticker_pack)
        val localScope = CoroutineScope(Dispatchers.IO)
        scope = localScope

        val etStickerPackName: TextInputEditText = findViewById(R.id.et_sticker_pack_name)
        val rvStickers: RecyclerView = findViewById(R.id.rv_stickers)
        val btnSaveStickerPack: Button = findViewById(R.id.btn_save_sticker_pack)

        // The default name carries the current time in milliseconds, so successive packs get
        // different names.
        etStickerPackName.setText("Sticker Pack ${System.currentTimeMillis()}")
        rvStickers.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvStickers.adapter = adapter
        // The listener receives the name field and this activity, which exposes selectedStickers.
        btnSaveStickerPack.setOnClickListener(CreatePackClickListener(etStickerPackName, this))

        localScope.launch {
            val repo = getStickerApp().repository
            repo
                .stickersFlow()
                .collect {
                    val items = it.map { sticker ->
                        StickerItem(sticker, false)
                    }
                    // Collection runs on Dispatchers.IO, so the adapter update is posted to the
                    // main thread.
                    runOnUiThread { adapter.setItems(items) }
                    // The callback captures this emission's items. Selecting A and then B leaves
                    // selectedStickers as [A, B], and the rebuilt list marks both rows green.
                    adapter.onSelect = { sticker ->
                        selectedStickers += sticker
                        adapter.setItems(items.map { sItem ->
                            sItem.copy(selected = selectedStickers.contains(sItem.sticker))
                        })
                    }
                    // removeAll drops every equal entry, so a sticker added twice is unselected in
                    // one click.
                    adapter.onUnselect = { sticker ->
                        selectedStickers.removeAll { it == sticker }
                        adapter.setItems(items.map { sItem ->
                            sItem.copy(selected = selectedStickers.contains(sItem.sticker))
                        })
                    }
                }
        }
    }

    override fun onDestroy() {
        // Stops the flow collection; scope stays null if onCreate never ran.
        scope?.cancel()
        super.onDestroy()
    }
}
