/*
 * Saves string lists as Java-serialized objects under C.PATH_DATA and reads them back. The undo
 * stack is saved to and restored from the fixed file undo_stack.und. A finished game's move list
 * and its deal are saved to a pair of .rec and .rsk files that share a time-stamp name. All writes
 * go through saveFileObject and all reads through readFileObject, which log and swallow
 * exceptions: a failed save shows up only as a missing file, and a failed read as null.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

public class FileUtil {
	
	public static final String TAG = "FileUtil";
	
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat formatterCompleteDateTime = new SimpleDateFormat("yyyy'_'MM'_'dd'_'HH'_'mm");
	
	MainActivity MA;
	
	FileUtil(MainActivity _MA) {
		this.MA = _MA;
	}
	
	/** Сохранение стека для UNDO */
	void saveStackUndo() {

		LinkedList<String> unStackList = MA.stackUndo.list;
				
		String filename = C.PATH_DATA + "undo_stack.und";
			
		// An empty stack is not written, so the previous file stays on disk and a later
		// restStackUndo brings back that older list.
		if ( unStackList.size() > 0 ) saveFileObject(unStackList, filename);
	}
	
	/** Чтение стека для UNDO */
	void restStackUndo() {
						
		String filename = C.PATH_DATA + "undo_stack.und";
		
		LinkedList<String> unStackListRestored = readFileObject(filename);
		
		// On a failed read the current in-memory stack is kept unchanged.
		if ( unStackListRestored != null ) MA.stackUndo.list = unStackListRestored;		
	}
	
	/** Состояние внешней SD карты, являеться ли она записываемой */
	boolean isStorage() {
		boolean flag = true;
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts as usable; read-only, removed or unmounted states all return
		// false and the game record is skipped.
		if ( !Environment.MEDIA_MOUNTED.equals(state) ) { 
			Log.d(TAG, "Not ExternalStorageState MEDIA_MOUNTED ");
			flag = false;
		}
		return flag;
	}
	
	/** Фиксация удачной игры в файл */
	void saveFileRecordGame() {			
		LinkedList<String> record_game = MA.stackPlay.list;					

		
		if(isStorage()) { 
			
			// The name has minute resolution, so two games saved within the same minute get the
			// same name and the second pair of files overwrites the first.
			String filename = formatterCompleteDateTime.format(System.currentTimeMillis()); 

			String fullPathFileRecord = C.PATH_DATA + filename + ".rec";
			saveFileObject(record_game, fullPathFileRecord);
					
			String fullPathFileColoda = C.PATH_DATA + filename + ".rsk";
			// The deal is written under the same stem with .rsk, so each .rec file can be matched
			// to its deal by name.
			saveFileObject(MA.state.colodaRaskladRaz, fullPathFileColoda); 
		}		
	}
	
	/** Процедурка записи списка в файл */
	void saveFileObject(LinkedList<String> list, String filePathName) {
				
		try {
            // Creates the data folder before every write; if it already exists mkdirs just returns
            // false, and the result is not checked.
            new File(C.PATH_DATA).mkdirs();
           
			FileOutputStream fileOut = new FileOutputStream(new File(filePathName));            
            try {
                ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);

                objectOut.writeObject(list);
            } finally {
                // Closing in finally releases the file handle even when serialization throws; the
                // exception still reaches the outer catch and is logged there.
                fileOut.close();
            }
            	
            Log.d(TAG, "Saved in file: " + filePathName);
            
        } catch (Exception ex) {  
        	
        	Log.d(TAG, "Not saved file: " + filePathName);        	
            ex.printStackTrace();
            
        }
		
	}

	/** Процедурка чтения списка из файла */
	@SuppressWarnings("unchecked")
	LinkedList<String> readFileObject(String filePathNayme) {
				
		LinkedList<String> list = null;
		
		FileInputStream fileIn = null;        		
        ObjectInputStream objectIn = null;  		            

        try {
        	fileIn = new FileInputStream(filePathNayme);
            objectIn = new ObjectInputStream(fileIn);
            // Only the LinkedList type is checked at run time; any other stored object raises
            // ClassCastException here, which is caught, and null is returned.
            list = (LinkedList<String>) objectIn.readObject();
            Log.d(TAG, "Read  file: " + filePathNayme);            
        } catch (Exception e) {
        	Log.d(TAG, "Not read file: " + filePathNayme + ", " + e.toString());
            e.printStackTrace();
        } finally {
            try {
                if (fileIn != null) fileIn.close();
            } catch (Exception e) {}
        }

        // null when the file is missing, unreadable or of the wrong type; callers must check for
        // it.
        return list;
	}
	
}
