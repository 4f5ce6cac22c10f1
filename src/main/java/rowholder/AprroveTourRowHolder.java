/*
 * Caches the child views of one tour card row, so a RecyclerView adapter can fill them on each
 * bind without searching the view tree again. The constructor looks up each view once by resource
 * id and casts it, and the binding code then reads and writes the public fields.
 */
package rowholder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.travel.tourapp.R;

public class AprroveTourRowHolder extends RecyclerView.ViewHolder{
    public TextView tourname, tourdate, touraddress, tourcreated, createddate,status;
    public TextView approveauth, recomedauth, remarks;
    public ImageView imgoption;
    public CardView mCardView;
    public AprroveTourRowHolder(View itemView) {
        super(itemView);
        tourname= (TextView) itemView.findViewById(R.id.txt_tour_name);
        tourdate= (TextView) itemView.findViewById(R.id.txt_tour_date);
        tourcreated= (TextView) itemView.findViewById(R.id.txt_tour_created_by);
        touraddress= (TextView) itemView.findViewById(R.id.txt_tour_address);
        createddate= (TextView) itemView.findViewById(R.id.txt_tour_created_on);
        status= (TextView) itemView.findViewById(R.id.txt_tour_status);
        imgoption= (ImageView) itemView.findViewById(R.id.img_menu);
        mCardView= (CardView) itemView.findViewById(R.id.card_view);
    
    
        // The ids ending in b, a and c go to approveauth, recomedauth and remarks respectively.
        // The pairing is by id, so layout edits must keep it, and any id missing from the layout
        // leaves its field null.
        approveauth= (TextView) itemView.findViewById(R.id.txt_tour_created_byb);
        recomedauth= (TextView) itemView.findViewById(R.id.txt_tour_created_bya);
        remarks= (TextView) itemView.findViewById(R.id.txt_tour_created_byc);
    
    
    }
}
