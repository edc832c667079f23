/*
 * Lists homework items with title, written date and deadline, plus a download and an upload icon
 * per row. Clicks are not handled here but handed to the listener given through setlistner:
 * download receives the row position, upload the item's id. The list reference is kept as given,
 * so the item count and bound data follow that list.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.HomeWork.Model.UploadDownloadModel.UploadDownloadModel;
import com.drarevel.misrel_mostaabal.R;

import java.util.ArrayList;

public class downloadscontroller extends RecyclerView.Adapter<downloadscontroller.VHolder> {

    ArrayList<UploadDownloadModel> List;
    Context context;
    /**
     * Must be set before any row is tapped; both click handlers call it without a null check.
     */
    interfacee listner;

    public downloadscontroller(ArrayList<UploadDownloadModel> list, Context context) {
        List = list;
        this.context = context;
    }

    /**
     * download is told where the item sits in the list and upload which item by id, so the caller
     * needs the same list to resolve a download.
     */
    public interface interfacee {
        void download(int position);

        void upload(int attachId);
    }

    public void setlistner(interfacee listner) {
        this.listner = listner;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_downloads, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, final int position) {
        final UploadDownloadModel model = List.get(position);
        holder.Title.setText(model.getTitle());
        // Shows only the first ten characters of each date; a value shorter than ten characters
        // makes substring throw, and a null one fails earlier.
        holder.WriteDate.setText(model.getWriteDate().substring(0, 10));
        holder.Deadline.setText(model.getDeadlineForExamination().substring(0, 10));

        holder.Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.download(position);
            }
        });
        holder.Upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model is final, so this listener keeps the item that was bound to this row.
                listner.upload(model.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return List.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {

        TextView Title, WriteDate, Deadline;
        ImageView Download, Upload;

        public VHolder(View itemView) {
            super(itemView);
            Title = itemView.findViewById(R.id.hw_title);
            WriteDate = itemView.findViewById(R.id.hw_writedate);
            Deadline = itemView.findViewById(R.id.hw_deadline);
            Download = itemView.findViewById(R.id.hw_download);
            Upload = itemView.findViewById(R.id.hw_upload);
        }
    }
}
