/*
 * Shows every stored sticker pack as a row with its name and image previews, and sends a tapped
 * pack to Telegram's sticker importer. The activity collects the repository's pack flow on a
 * main-thread scope, passing each emission to a StickerListCollector, and cancels that scope in
 * onDestroy. The adapter turns each pack into matching URI and emoji lists and gives them, with
 * its current onClick, to the row's click listeners. The activity's onClick turns those lists into
 * the import intent, so it is assigned before any row can be bound.
 */
package ru.beldezo.stickerapp.share_sticker_pack

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.data.sticker.StickerPackWithStickers
import app.sticker.packlisteners.StickerListClickListener
import app.sticker.packlisteners.StickerPackClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import ru.beldezo.stickerapp.R
import ru.beldezo.stickerapp.StickerApp

import java.io.FileInputStream

class ShareStickerPackActivity : AppCompatActivity() {

    val adapter = StickerPackAdapter()
    /**
     * Collection runs on the main dispatcher, so the collector's work with each emitted pack list
     * happens on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_sticker_pack)

        val rv = findViewById<RecyclerView>(R.id.rv_sticker_packs)!!
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv.adapter = adapter

        // The URI strings are parsed into an ArrayList of Uri, so EXTRA_STREAM carries a list of
        // parcelables; emojis keep the same order, so index i in both lists is one sticker.
        adapter.onClick = { uris, emojis ->
            val stickers = ArrayList<Uri>().apply { addAll(uris.map { Uri.parse(it) }) }

            // Hand the stickers over to Telegram's sticker pack importer
            val contentsIntent = Intent("org.telegram.messenger.CREATE_STICKER_PACK")
            contentsIntent.apply {
                putExtra(Intent.EXTRA_STREAM, stickers)
                // Tells the importer which app sent the stickers.
                putExtra("IMPORTER", packageName)
                putExtra("STICKER_EMOJIS", emojis)
                type = "image/*"
            }

            try {
                // If no app handles this action, the exception is only logged and the user sees no
                // feedback.
                startActivity(contentsIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // collect suspends until the flow ends or the scope is cancelled in onDestroy.
        scope.launch {
            (application as StickerApp).repository.getStickerPacks()
                .collect(StickerListCollector(this@ShareStickerPackActivity))
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }


    class StickerPackAdapter :
        RecyclerView.Adapter<PackViewHolder>() {

        /**
         * Assigning a new list does not refresh the RecyclerView on its own; the adapter has to be
         * notified after assigning.
         */
        var stickerPacks = listOf<StickerPackWithStickers>()

        var onClick: (stickerUriList: ArrayList<String>, stickerEmojiList: ArrayList<String>) -> Unit =
            { _, _ -> }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PackViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sticker_pack, parent, false)
            return PackViewHolder(view)
        }

        override fun getItemCount() = stickerPacks.size

        override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
            val pack = stickerPacks[position]
            // For a pack of three stickers both lists have three entries, built in the same order,
            // so uris[i] and emojis[i] describe the same sticker.
            val uris = ArrayList(pack.stickers.map { it.uri })
            val emojis = ArrayList(pack.stickers.map { it.emoji })
            // onClick is read at bind time, so a later reassignment reaches only rows bound after
            // it.
            holder.container.setOnClickListener(StickerListClickListener(onClick, uris, emojis))
            holder.nameView.setOnClickListener(StickerPackClickListener(onClick, uris, emojis))
            holder.nameView.text = pack.stickerPack.name
            // Recycled holders still carry the previous pack's previews, so they are cleared
            // before new ones are added.
            holder.container.removeAllViews()
            holder.container.removeAllViewsInLayout()
            // Each preview is loaded on its own; a failing sticker is skipped
            pack.stickers.forEach {
                runCatching {
                    val imageView =
                        LayoutInflater.from(holder.container.context).inflate(
                            R.layout.item_sticker_preview,
                            holder.container,
                            false
                        ) as ImageView
                    // Each file is read fully into memory and decoded at full size on the main
                    // thread during binding. A null descriptor throws, runCatching swallows it,
                    // and that sticker gets no preview; if decoding returns null, the view is
                    // still added with no image.
                    holder.itemView.context.applicationContext.contentResolver.openFileDescriptor(
                        Uri.parse(it.uri),
                        "r"
                    ).use { parcelFileDescriptor ->
                        val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
                        val fileInputStream = FileInputStream(fileDescriptor)
                        val byteArray = fileInputStream.readBytes()
                        val bitmap =
                            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                        fileInputStream.close()
                        imageView.setImageBitmap(bitmap)
                    }
                    (imageView.parent as? ViewGroup)?.removeView(imageView)
                    holder.container.addView(imageView)
                }
            }
        }

    }

    /**
     * Looks up the preview container and the pack name once per holder, so rebinding reuses them.
     */
    class PackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container = itemView.findViewById<LinearLayoutCompat>(R.id.sticker_pack_container)
        val nameView = itemView.findViewById<TextView>(R.id.tv_sticker_pack_name)
    }

}
