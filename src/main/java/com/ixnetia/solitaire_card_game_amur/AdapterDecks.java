package com.ixnetia.solitaire_card_game_amur;

/** One row a deck: the entries of assets decks/, each with its picture where it has one. */
public class AdapterDecks extends AdapterFon {

    public AdapterDecks(MainActivity activity, String[] folder_list) {
        super(activity, folder_list, "decks");
    }
}
