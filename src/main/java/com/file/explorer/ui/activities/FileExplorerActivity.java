/*
 * Abstract activity for browsing a tree of IFileObject entries in a list, with a path bar above
 * the list. onCreate inflates the layout and wires the views, then opens a fixed EasyDownloaderPro
 * folder on the SD card. Every directory change goes through openDir and loadFile to
 * onLoadFileCompleted, which sorts the listing, fills the adapter and updates the path bar. An
 * integer adapter mode gates the input handlers. Copy and cut set mode 2 and fill the ClipBoard,
 * and the edit-bar callbacks registered with MainTab paste, delete, upload or cancel and then
 * return to mode 0. Subclasses supply the root and every actual file operation.
 */
package com.file.explorer.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.android.DropboxApp;
import com.dropbox.client2.android.DropboxFile;
import com.easy.downloader.application.Config;
import com.easy.downloader.ui.activies.MainTab;
import com.easy.downloader.ui.views.EditView;
import com.easy.downloader.util.Log;
import com.file.explorer.FileService;
import com.file.explorer.FileUtil;
import com.file.explorer.LocalFileService;
import com.file.explorer.datastructs.ClipBoard;
import com.file.explorer.datastructs.IFileObject;
import com.file.explorer.datastructs.LocalFile;
import com.file.explorer.ui.dialogs.FunctionNewDialog;
import com.file.explorer.ui.dialogs.InputDialog;
import com.file.explorer.ui.dialogs.MoboAlertDialog;
import com.file.explorer.ui.dialogs.SortDialog;
import com.file.explorer.ui.views.FileExplorerToast;
import com.file.explorer.ui.views.FileView;
import com.file.explorer.util.DisplayManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is a helper class for creating activities which allows users browsing files.
 * This class can provide many features, such as browsing, creating, deleting, renaming, copying, cutting and pasting files.
 * The implementations of this class only need to provide what contents(files) to browse and how to operate those files.
 * If you want your activity to use features provided by this class, you need to extend this class.
 */
public abstract class FileExplorerActivity extends Activity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final static String TAG = FileExplorerActivity.class.getSimpleName();
    /**
     * Created in initContentData, so every handler below assumes onCreate has already run.
     */
    private FileAdapter mAdapter;

    protected ListView mListView;
    /**
     * The directory whose listing is on screen. onLoadFileCompleted replaces it only after a
     * listing succeeds.
     */
    protected IFileObject mCurrentFile;
    /**
     * Supplied by initRootFile. Once it is the current directory, up and back stop navigating
     * upward and the up arrow is hidden.
     */
    protected IFileObject mRootFile;
    private TextView mUpTextView;

    /**
     * Copy and cut add the selected files here, and onPaste reads them back together with the
     * copy/cut state.
     */
    protected final ClipBoard mClipBoard = ClipBoard.getClipBoard();

/** Set content view: the path bar and the file list
 */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);

	        setContentView(com.service.promotion.R.layout.activity_file_explorer);

	        // Must run before initContentData, which sets the adapter on mListView and writes the
	        // path into mUpTextView.
	        initContentView();
	        initContentData();
	    }


    private void initContentView() {
        initEditView();

        mUpTextView = (TextView) findViewById(com.service.promotion.R.id.up);
        mUpTextView.setOnClickListener(mUpClickListener);

        mListView = (ListView) findViewById(com.service.promotion.R.id.fileList);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    private void initEditView() {
        // When this returns null, the edit-bar listener is never registered, so no copy, paste,
        // delete or upload from the edit bar reaches this activity.
        MainTab activity = getParentActivity();
        if (activity != null) {
            activity.setOnEditSelectedListener(mOnEditSelectedListener);
        }
    }

    protected void initContentData() {
        // The root comes from the subclass, but browsing starts in a fixed folder under the SD
        // card. Unless the root equals that folder, the up arrow shows from the first listing.
        mRootFile = initRootFile();
        File f = new File(LocalFileService.SDCARD + "/" + "EasyDownloaderPro");
        if(!f.exists()) {
        	// Creates the folder when it is missing so the first listing has a directory to read.
        	f.mkdir();
        }        
        mCurrentFile = new LocalFile(LocalFileService.SDCARD + "/" + "EasyDownloaderPro");
        // Starts empty and is filled by the openDir call below.
        mAdapter = new FileAdapter(this, new ArrayList<IFileObject>());
        mListView.setAdapter(mAdapter);

        openDir(mCurrentFile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
          // Runs on every resume. startAuthentication in the upload path leaves this activity, so
          // DropboxApp gets this call when the user comes back.
          DropboxApp.getInstance().resume();
    }

    protected void openDir(IFileObject dir) {
        loadFile(dir);
    }

    protected boolean isRootDir() {
        // Depends on the IFileObject implementation's equals, not on object identity alone.
        return mRootFile.equals(mCurrentFile);
    }

    private View.OnClickListener mUpClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // At the root an up click does nothing.
            if (!isRootDir()) {
                openParentFile();
            }
        }
    };

    public void refresh() {
        // Does nothing until a current directory exists.
        if (mCurrentFile != null) {
            loadFile(mCurrentFile);
        }
    }

    /**
     * Load files under a dir.
     * @param f
     */
    private void loadFile(IFileObject f) {
        // The listing is read synchronously on the calling thread, which here is the UI thread.
        List<? extends IFileObject> result = f.listFileObjects();
        onLoadFileCompleted(f, result);
    }

    protected void onLoadFileCompleted(IFileObject f, List<? extends IFileObject> result) {
        // A null listing counts as an unreadable directory. Only a toast is shown, and
        // mCurrentFile, the list and the path bar keep the previous folder.
        if (result == null) {
            FileExplorerToast
                    .showToast(this, getResources().getString(com.service.promotion.R.string.error_cannot_access_file),
                            Toast.LENGTH_SHORT);
        } else {
            // An empty folder still gets displayed: the toast appears and the list is cleared.
            if (result.size() == 0) {
                FileExplorerToast.showToast(this,
                        getResources().getString(com.service.promotion.R.string.folder_is_empty),
                        Toast.LENGTH_SHORT);
            }
            // Sorted twice: first by FileService.sortBy, then by the mode that doSort saved in
            // Config. The second sort decides the final order.
            FileService.sortBy(result);
            // Updated before the isRootDir check below, so the arrow reflects the directory just
            // opened.
            mCurrentFile = f;
            sortFiles(Config.getInstance().getSortMode(), result);
            mAdapter.setFiles(result);
            mAdapter.notifyDataSetChanged();

            mUpTextView.setText(mCurrentFile.getAbsolutePath());
            // The four arguments are left, top, right and bottom, so the up arrow sits on the
            // right edge and appears only below the root.
            if (!isRootDir()) {
                mUpTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.service.promotion.R.drawable.btn_file_up, 0);
            } else {
                mUpTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In mode 0 a file tap opens the file, and in any other mode this handler ignores file
        // taps. Directory taps always navigate.
        IFileObject file = mAdapter.getItem(position);
        int mode = getAdapterMode();
        if (file.isFile()) {
            if (mode == 0) {
                openFile(file);
            }
        } else {
            // Mode 1 and its selection are dropped when entering a folder. Mode 2, set by copy and
            // cut, is kept, so pending clipboard files can be pasted into the folder opened.
            if (mode == 1) {
                mAdapter.setMode(0);
                dismissEditView();
                mAdapter.unSelecteAllItems();
            }
            openDir(file);
        }
    }

    /**
     * Start activity to show file.
     * @param file
     */
    protected abstract void openFile(IFileObject file);

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int mode = getAdapterMode();
        // Only mode 0 offers the context menu. Returning true in every mode consumes the long
        // press, so no item click follows it.
        if (mode == 0) {
            FileView l = (FileView) view;
            Log.d("FileExplorer", "position" + position);
            final IFileObject selectedFile = mAdapter.getItem(position);
            onCreteContextMenuDialog(parent, l, selectedFile);
        }
        return true;
    };

    /**
     * Create ContextMenuDialog after longclick a item.
     * @param parent
     * @param l
     * @param selectedFile
     */
    protected abstract void onCreteContextMenuDialog(View parent, FileView l,
            final IFileObject selectedFile);

    /**
     * Show FunctionDialog for creating new file / folder.
     */
    public void doCreateNew() {
        final FunctionNewDialog mNewFolderDialog = new FunctionNewDialog(this);
        mNewFolderDialog.setOnNewClickListener(new FunctionNewDialog.OnNewClickListener() {

            @Override
            public void onNewFolder(String name) {
                Log.d(TAG, " [onNewFolder] ");
                // A blank name, or one rejected by FileUtil.checkFileName, shows a toast. The
                // dialog closes only when newFolder returns true, so the user can retry.
                if (name.trim().length() == 0 || !FileUtil.checkFileName(name)) {
                    toastMsg(getText(com.service.promotion.R.string.wrong_file_name));
                } else {
                    if (newFolder(mCurrentFile, name)) {
                        mNewFolderDialog.dismiss();
                    }
                }
            }

            @Override
            public void onNewFile(String name) {
                Log.d(TAG, " [onNewFile] ");
                if (name.trim().length() == 0 || !FileUtil.checkFileName(name)) {
                    toastMsg(getText(com.service.promotion.R.string.wrong_file_name));
                } else {
                    // Same name rules as for folders. The dialog stays open unless newTextFile
                    // succeeds.
                    if (newTextFile(mCurrentFile, name)) {
                        mNewFolderDialog.dismiss();
                    }
                }
            }
        });
        mNewFolderDialog.show();
    }
    
    /**
     * create new folder
     * @param dir
     * @param name of new directory
     * @return true if successfully create a new folder, otherwise return false
     */
    protected abstract boolean newFolder(IFileObject dir, String name);
    
    /**
     * create a empty new file
     * @param dir
     * @param name of new file
     * @return true if successfully create a new file, otherwise return false
     */
    protected abstract boolean newTextFile(IFileObject dir, String name);

    public FileAdapter getAdapter() {
        return mAdapter;
    }

    private final SortDialog.OnSortOrderClickListener mSortOrderClickListener = new SortDialog.OnSortOrderClickListener() {
        @Override
        public void onSortOrderClick(SortDialog dialog, String sortOrder, int position) {
            // position indexes sort_arrary. The visible list is resorted at once, and the saved
            // value makes later listings use the same order in onLoadFileCompleted.
            mAdapter.refreshBySort(position);
            Config.getInstance().saveSortMode(position);
        }
    };

    /**
     * Show SortDialog.
     */
    public void doSort() {
        new SortDialog(this,
                getResources().getStringArray(com.service.promotion.R.array.sort_arrary),
                mSortOrderClickListener).show();
    }

    private void sortFiles(int sortMode, List<? extends IFileObject> iFileObjects) {
        FileService.refreshBySort(iFileObjects, sortMode);
    }

    protected int getAdapterMode() {
        return mAdapter.getMode();
    }

    protected void onRenameFileContextMenuItemSelected(IFileObject selectedFile) {
        showDialogForRenameFile(selectedFile);
    }

    protected void showDialogForRenameFile(final IFileObject file) {
        InputDialog inputDialog = new InputDialog(this, new InputDialog.OnInputListener() {
            @Override
            public void onConfirm(Dialog dialog, String inputText) {
                Log.d(TAG, " [rename] ");
                // Trimmed before checking. Renaming "a.txt" to "a.txt " trims to the same name and
                // just closes the dialog without calling renameFileInfo.
                String name = inputText.trim();
                if (!FileUtil.checkFileName(name)) {
                    toastMsg(getText(com.service.promotion.R.string.wrong_file_name));
                } else if(file.getName().equals(name)){
                    dialog.dismiss();
                } else {
                    if (renameFileInfo(file, name)) {
                        dialog.dismiss();
                    }
                }
            }
        });
        inputDialog.setTitle(getText(com.service.promotion.R.string.rename));
        inputDialog.setInputContent(file);
        inputDialog.show();
    }
    
    /**
     * 
     * @param file
     * @param newName
     * @return true if renaming the file successfully
     */
    protected abstract boolean renameFileInfo(IFileObject file, String newName);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks up one level until the root. At the root, a non-zero mode is cleared and the
        // key is consumed. Otherwise this method reports the key as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isRootDir()) {
                openParentFile();
                return true;
            } else {
                int mode = getAdapterMode();
                if (mode != 0) {
                    mAdapter.unSelecteAllItems();
                    mAdapter.setMode(0);
                    mAdapter.notifyDataSetChanged();
                    dismissEditView();
                    return true;
                }
            }
        }
        return false;
    }

    private void openParentFile() {
        // A null parent, at the top of the tree, leaves everything unchanged.
        IFileObject parentFile = mCurrentFile.getParentFileObject();
        if (parentFile != null) {
            // As in onItemClick, only mode 1 is reset, so mode 2 survives navigation.
            if (getAdapterMode() == 1) {
                mAdapter.setMode(0);
                dismissEditView();
                mAdapter.unSelecteAllItems();
            }
            openDir(parentFile);
        }
    }

    protected void toastMsg(CharSequence text) {
        FileExplorerToast.showToast(this, text, Toast.LENGTH_SHORT);
    }
    
    /**
     * pasting a file.
     * @param fileObjects
     * @param file
     * @param isCopy
     */
    protected abstract void pasteFile(List<? extends IFileObject> fileObjects, IFileObject file,
            boolean isCopy);

    /**
     * 
     * @return MainTab
     */
    protected abstract MainTab getParentActivity();

    protected abstract IFileObject initRootFile();
    protected abstract IFileObject createFileObject(final String path);

    protected void onCopyFileContextMenuItemSelected(IFileObject selectedFile) {
        // Marks just the long-pressed file as selected, then takes the same path as an edit-bar
        // copy.
        mAdapter.setSelectFile(selectedFile);
        onCopyItemSelected();

    }

    protected void onCopyItemSelected() {
        // Mode 2 marks files waiting in the clipboard. The adapter's current selection goes into
        // the clipboard, and showFileCancelLayout lets the subclass show its cancel or paste
        // controls.
        mAdapter.setMode(2);
        mClipBoard.setCopyCutState(ClipBoard.CopyCutDistinguisher.COPY);
        mClipBoard.addFiles(mAdapter.getSelectedFiles());
        mAdapter.notifyDataSetChanged();

        showFileCancelLayout();
    }
    
    protected abstract void showFileCancelLayout();
    protected abstract void showEidtView();
    protected abstract void dismissEditView();

    protected void onCutFileContextMenuItemSelected(IFileObject selectedFile) {
        mAdapter.setSelectFile(selectedFile);
        onCutItemSelected();
    }

    protected void onCutItemSelected() {
        mAdapter.setMode(2);
        // Identical to copy except for the CUT state, which onPaste later reads through
        // mClipBoard.isCopy().
        mClipBoard.setCopyCutState(ClipBoard.CopyCutDistinguisher.CUT);
        mClipBoard.addFiles(mAdapter.getSelectedFiles());

        mAdapter.notifyDataSetChanged();

        showFileCancelLayout();
    }

    protected void onDeleteFileContextMenuItemSelected(IFileObject selectedFile) {
        deleteFileInfo(selectedFile);
    }

    private void deleteFileInfo(IFileObject fileInfo) {
        // Wraps the single file in a list so context-menu delete and edit-bar delete share one
        // confirmation dialog.
        List<IFileObject> files = new ArrayList<IFileObject>();
        files.add(fileInfo);
        onDeleteFiles(files);
    }

    /**
     * 
     * @param fileInfos list of selected files.
     */
    private void onDeleteFiles(final List<IFileObject> fileInfos) {
        MoboAlertDialog.Builder builder = new MoboAlertDialog.Builder(FileExplorerActivity.this);
        builder.setTitle(getText(com.service.promotion.R.string.delete));

        TextView v = (TextView) View.inflate(this,
                com.service.promotion.R.layout.mobo_alert_dialog_delete_text, null);
        v.setText(getText(com.service.promotion.R.string.delete_confirm_message));

        // The spacing values are given in dp and converted to pixels by DisplayManager.dipToPixel.
        builder.setView(v, DisplayManager.dipToPixel(13), DisplayManager.dipToPixel(26),
                DisplayManager.dipToPixel(13), 0);
        builder.setPositiveButton(getText(com.service.promotion.R.string.dialog_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteFiles runs only from the positive button. The cancel button has no
                        // listener, so nothing is deleted there.
                        deleteFiles(fileInfos);
                    }
                });
        builder.setNegativeButton(getText(com.service.promotion.R.string.dialog_cancel), null);
        builder.create().show();
    }
    
    /**
     * delete files on phone or on dropbox...
     * @param fileObjects
     */
    protected abstract void deleteFiles(final List<IFileObject> fileObjects);

    
    /**
     * Upload file to dropbox.
     */  
    protected void onUploadFileContextMenuItemSelected(List<IFileObject> fileObjects){
              // When not linked, authentication is started and this selection is not kept, so the
              // upload has to be requested again after linking.
              if (DropboxApp.getInstance().isLinked()) {
                  // empty path: the Dropbox root folder is the destination
                  DropboxFile dbxFolder = new DropboxFile("");
            DropboxApp.getInstance().copyFileToDropbox(fileObjects, dbxFolder, true, this);
              } else {
                  DropboxApp.getInstance().startAuthentication(this);
              }

    }
    
    
    private EditView.OnEditSelectedListener mOnEditSelectedListener = new EditView.OnEditSelectedListener() {

        @Override
        public void onCopy() {
            onCopyItemSelected();
        }

        @Override
        public void onCut() {
            onCutItemSelected();
        }

        @Override
        public void onSelectAll() {
            mAdapter.getSelecteItemCount();
            // Toggles: a full selection is cleared and showEidtView is called, and any other state
            // selects everything.
            if (mAdapter.isSelecteAll()) {
                mAdapter.unSelecteAllItems();
                showEidtView();
            } else {
                mAdapter.selectAllItems();
            }
        }

        @Override
        public void onDelete() {
            // The selection is read first because the next line clears it in the adapter.
            List<IFileObject> fileInfos = mAdapter.getSelectedFiles();
            mAdapter.unSelecteAllItems();
            mAdapter.setMode(0);
            mAdapter.notifyDataSetChanged();

            // Shown after the adapter is back in mode 0. Deletion still waits for the OK button in
            // that dialog.
            onDeleteFiles(fileInfos);
            dismissEditView();
        }

        @Override
        public void onPaste() {
            dismissEditView();

            // Pastes into whichever directory is on screen now, with the copy/cut flag taken from
            // the clipboard.
            pasteFile(mClipBoard.getFiles(), mCurrentFile, mClipBoard.isCopy());
            mAdapter.unSelecteAllItems();
            mAdapter.setMode(0);
            mAdapter.notifyDataSetChanged();

        }

        @Override
        public void onCancel() {
            // Leaves edit mode and clears the selection. The clipboard contents are not touched
            // here.
            dismissEditView();
            mAdapter.unSelecteAllItems();
            mAdapter.setMode(0);
            mAdapter.notifyDataSetChanged();

        }
        
        @Override
        public void onUpload() {
        	// Like onDelete, the selection is captured before the adapter is reset.
        	List<IFileObject> fileInfos = mAdapter.getSelectedFiles();
            mAdapter.unSelecteAllItems();
            mAdapter.setMode(0);
            mAdapter.notifyDataSetChanged();
            
            onUploadFileContextMenuItemSelected(fileInfos);
            dismissEditView();
        }
    };
}
