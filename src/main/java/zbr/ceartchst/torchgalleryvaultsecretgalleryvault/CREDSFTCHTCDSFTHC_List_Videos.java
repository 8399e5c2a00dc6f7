package zbr.ceartchst.torchgalleryvaultsecretgalleryvault;

/**
 * The grid of hidden videos: the image grid over the .Videos folder, whose taps open the player.
 */
public class CREDSFTCHTCDSFTHC_List_Videos extends CREDSFTCHTCDSFTHC_List_Images {
    {
        folder = ".Videos";
        mediaType = 2;
    }
}
