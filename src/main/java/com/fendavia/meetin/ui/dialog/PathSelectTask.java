/*
 * Same steps as PathConfirmTask: deliver the path to the dialog listener when one exists, then
 * always dismiss the dialog.
 */
package com.fendavia.meetin.ui.dialog;

class PathSelectTask implements Runnable {
       final PictureDialog dialog;
       final String path;

       PathSelectTask(PictureDialog dialog, String path) {
           this.dialog = dialog;
           this.path = path;
       }

       @Override
       public void run() {
           if (dialog.listener != null)
               dialog.listener.onValueSelected(path);

           dialog.dismiss();
       }
   }
