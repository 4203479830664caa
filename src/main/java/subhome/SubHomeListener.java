package subhome;

/** Receives the sub-home item clicked (DialogClickHandler 7): the item's id. */
public interface SubHomeListener {
    void onItemClicked(int id);
}
