/*
 * Builds a new PDF from elements the user adds and shows a live preview of them on screen.
 * initView makes sure the documents folder exists, picks a timestamped output path under the app's
 * external files directory and creates a PdfItextUtil writer for it. buttonClickFunction then
 * wires the buttons. Each add button sends its content to the writer and appends a matching
 * preview view to previewLayout, so the preview follows the order of the PDF content. Both toolbar
 * side buttons close the writer and finish the screen, and the right one also reports the save
 * result.
 */
package com.evraria.module_main.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.evraria.lib_base.model.BaseViewModel;
import com.evraria.lib_base.model.BaseViewModelActivity;
import com.evraria.module_main.R;
import com.evraria.module_main.databinding.ActivityPdfViewerBinding;
import com.evraria.module_main.inteface.PdfCreationListener;
import com.evraria.module_main.util.FilePathUtil;
import com.evraria.module_main.util.ImageUtil;
import com.evraria.module_main.util.PdfItextUtil;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.picture.select.PictureSelectUtilsKt;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * The activity is its own PdfCreationListener: it hands itself to PdfItextUtil, and onPdfCreated
 * receives the success flag from there.
 */
public class PDFActivity extends BaseViewModelActivity<ActivityPdfViewerBinding, BaseViewModel> implements PdfCreationListener {

    private static final int PICK_IMAGE_REQUEST = 1;
    private LinearLayout previewLayout;
    private PDFView pdfView;
    private EditText editText;
    /**
     * Created once in initView and closed by either toolbar side button. Every add handler writes
     * through this one instance.
     */
    private PdfItextUtil pdfUtil;
    /**
     * Absolute path of the PDF being built: the external files directory, a slash, the 14-digit
     * yyyyMMddHHmmss form of the current time, then .pdf.
     */
    private String outputPath;

    @Override
    protected ActivityPdfViewerBinding createViewBinding() {
        return ActivityPdfViewerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    @Override
    protected void initView() {
        previewLayout = findViewById(R.id.previewLayout);
        //判断文件夹是否存在
        File documentsFolder = new File(FilePathUtil.getDocumentsFolderPath());
        // mkdirs also creates any missing parent folders, so a deep documents path is built in one
        // call.
        if (!documentsFolder.exists()) {
            documentsFolder.mkdirs();
        }
        //根据当前时间生成文件名
        outputPath = getExternalFilesDir(null) + "/" + (new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis())) + ".pdf";
        // The writer is bound to the timestamped path and to this activity as its listener. It
        // must exist before buttonClickFunction runs, because every handler there calls pdfUtil.
        pdfUtil = new PdfItextUtil(outputPath, this);
        loadPdf(outputPath);
        buttonClickFunction();
    }


    /**
     * Wires the toolbar and the five add buttons. Each add handler writes to pdfUtil first and
     * then adds the preview view, so the PDF and previewLayout grow in the same order.
     */
    private void buttonClickFunction() {
        binding.tb.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                // Leaving by the left button also closes pdfUtil, so the file is a whole document.
                pdfUtil.close();
                finish();
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {

            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // close returns whether the document was written. finish only schedules teardown,
                // so the log line and the toast after it still run.
                boolean saved = pdfUtil.close();
                finish();
                LogUtils.json("PDF 已保存至 " + outputPath);
                toastShort(saved ? "PDF 已保存至 " + outputPath : "PDF 创建失败");
            }
        });
        // Only the first selected item is used. Its cropped path (getCutPath) goes to the writer
        // as a file path and is also decoded to a Bitmap for the preview.
        binding.btnAddImage.setOnClickListener(view -> {
            PictureSelectUtilsKt.selectPicture(PDFActivity.this,
                    (result) -> {
                        if (!result.isEmpty()) {
                            String imagePath = result.get(0).getCutPath();
                            Bitmap bitmap = ImageUtil.convertImagePathToBitmap(imagePath);
                            pdfUtil.addImage(imagePath);
                            previewLayout.addView(createImageView(bitmap));
                        }
                        // Returning null satisfies the return value of the Kotlin function type
                        // when it is called from Java.
                        return null;
                    }, 1, 1);
        });

        binding.btnAddSmallImage.setOnClickListener(view -> {//选择图片

            PictureSelectUtilsKt.selectPicture(PDFActivity.this, result -> {
                if (!result.isEmpty()) {
                    // With two or more results only the first two are used, passed to
                    // addSmallImage as one array and to createImageViewsInRow in the same order. A
                    // single result takes the else branch with a one-element array.
                    if (result.size() > 1) {
                        String imagePath1 = result.get(0).getCutPath();
                        String imagePath2 = result.get(1).getCutPath();
                        Bitmap bitmap1 = ImageUtil.convertImagePathToBitmap(imagePath1);
                        Bitmap bitmap2 = ImageUtil.convertImagePathToBitmap(imagePath2);


                        pdfUtil.addSmallImage(new String[]{imagePath1, imagePath2});
                        previewLayout.addView(createImageViewsInRow(bitmap1, bitmap2));
                    } else {
                        String imagePath1 = result.get(0).getCutPath();
                        Bitmap bitmap1 = ImageUtil.convertImagePathToBitmap(imagePath1);
                        pdfUtil.addSmallImage(new String[]{imagePath1});

                        previewLayout.addView(createImageViewsInRow(bitmap1));
                    }

                }
                return null;
            }, 2, 1);
        });

        // The text, title and big-title buttons share the dialog_input layout. Each trims the
        // input and only adds non-empty text; otherwise the dialog stays open and a toast asks for
        // input.
        binding.btnAddText.setOnClickListener(view -> {
            MessageDialog.show("内容输入", null, null, null)
                    .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_input) {
                        @Override
                        public void onBind(MessageDialog dialog, View v) {


                            EditText edit = v.findViewById(R.id.edit);
                            TextView confirm = v.findViewById(R.id.confirm);
                            TextView cancel = v.findViewById(R.id.cancel);
                            confirm.setOnClickListener(view -> {
                                String input = edit.getText().toString().trim();
                                if (!input.isEmpty()) {
                                    pdfUtil.addText(input);
                                    // Type 0 matches neither branch of createTextView, so body
                                    // text keeps the default TextView styling.
                                    previewLayout.addView(createTextView(input, 0));
                                    dialog.dismiss();
                                } else {
                                    toastShort("请输入文本内容");
                                }
                            });
                            cancel.setOnClickListener(view -> {
                                dialog.dismiss();
                            });
                        }
                    });

        });

        binding.btnAddTitle.setOnClickListener(view -> {
                    MessageDialog.show("标题输入", null, null, null)
                            .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_input) {
                                @Override
                                public void onBind(MessageDialog dialog, View v) {
                                    EditText edit = v.findViewById(R.id.edit);
                                    TextView confirm = v.findViewById(R.id.confirm);
                                    TextView cancel = v.findViewById(R.id.cancel);
                                    confirm.setOnClickListener(view -> {
                                        String text = edit.getText().toString().trim();
                                        if (!text.isEmpty()) {
                                            pdfUtil.addTitle(text);
                                            // Type 2 renders the title at 18sp in black, without
                                            // the centering used for big titles.
                                            previewLayout.addView(createTextView(text, 2));
                                            dialog.dismiss();
                                        } else {
                                            toastShort("请输入标题内容");
                                        }
                                    });
                                    cancel.setOnClickListener(view -> {
                                        dialog.dismiss();
                                    });
                                }


                            });

                }
        );

        binding.btnAddBigTitle.setOnClickListener(view -> {
            MessageDialog.show("标题大输入", null, null, null)
                    .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_input) {
                        @Override
                        public void onBind(MessageDialog dialog, View v) {


                            EditText edit = v.findViewById(R.id.edit);
                            TextView confirm = v.findViewById(R.id.confirm);
                            TextView cancel = v.findViewById(R.id.cancel);
                            confirm.setOnClickListener(view1 -> {
                                String title = edit.getText().toString().trim();
                                // A big title must be 1 to 10 characters after trimming. For
                                // example, "Quarterly" (9 characters) passes, while an
                                // 11-character title keeps the dialog open and shows the error
                                // toast.
                                if (!title.isEmpty() && title.length() <= 10) {
                                    pdfUtil.addBigTitle(title);
                                    previewLayout.addView(createTextView(title, 1));
                                    dialog.dismiss();
                                } else {
                                    toastShort("大标题内容输入不正确");
                                }
                            });
                            cancel.setOnClickListener(view1 -> {
                                dialog.dismiss();
                            });

                        }
                    });
        });


    }

    public int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            Log.e("BitmapSizeUtil", "Bitmap is null");
            return 0;
        }
        return bitmap.getByteCount(); // 返回位图占用的字节大小
    }

    /**
     * Maps each add button to its preview style: 1 is the big title (30sp, centered, full width),
     * 2 the section title (18sp), and any other value, such as 0 for body text, keeps the
     * defaults.
     */
    private View createTextView(String text, int type) {
        TextView textView = new TextView(this);
        if (type == 1) {
            // 创建大标题文本视图
            textView.setTextSize(30.0f); // 设置更大的字体大小
            textView.setTextColor(Color.BLACK); // 设置为黑色
            textView.setGravity(Gravity.CENTER); // 设置内容居中
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )); // 设置文本视图的布局参数
        } else if (type == 2) {
            // 创建正文标题文本视图
            textView.setTextSize(18.0f); // 设置字体大小
            textView.setTextColor(Color.BLACK); // 设置为黑色
        }
        textView.setText(text);
        return textView;
    }

    /**
     * The preview is two thirds of the screen width, and its height follows the bitmap's aspect
     * ratio. For example, a 1080-pixel screen gives 720, and a 4000x3000 bitmap then gets 720 *
     * 0.75 = 540.
     */
    private View createImageView(Bitmap bitmap) {
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);

        // 获取屏幕的宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int imageViewWidth = (int) (screenWidth * (2.0 / 3.0)); // 设置为屏幕宽度的 2/3
        // The float cast keeps the ratio fractional. Integer division would cut 3000/4000 to 0 and
        // give a zero-height view.
        int imageViewHeight = (int) (imageViewWidth * ((float) bitmap.getHeight() / bitmap.getWidth())); // 保持比例

        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageViewWidth, imageViewHeight));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER); // 设置缩放类型

        return imageView;
    }

    /**
     * Builds the preview row for the small-image button. Each image is a third of the screen wide
     * and gets its height from its own aspect ratio, so two images of different shapes get
     * different heights. Only the first two bitmaps are read, and at least one is required.
     */
    private View createImageViewsInRow(Bitmap... bitmaps) {

        // 判断是否有多张图片
        if (bitmaps.length > 1) {
            // 创建一个横向的LinearLayout容器
            LinearLayout container = new LinearLayout(this);
            container.setOrientation(LinearLayout.HORIZONTAL);

            // 获取屏幕的宽度以设置图片视图的大小
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Each image is a third of the screen wide. For example, 1080 gives 360.
            int imageWidth = metrics.widthPixels / 3;

            // 计算每张图片应该占据的高度
            float aspectRatio1 = (float) bitmaps[0].getHeight() / bitmaps[0].getWidth();
            float aspectRatio2 = (float) bitmaps[1].getHeight() / bitmaps[1].getWidth();

            // 创建第一个图片视图
            ImageView imageView1 = new ImageView(this);
            imageView1.setImageBitmap(bitmaps[0]);
            // For example, a width of 360 and a portrait ratio of 4000/3000 = 1.333 give a height
            // of 480. CENTER_CROP then fills that box exactly.
            imageView1.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, (int) (imageWidth * aspectRatio1)));
            imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // 创建第二个图片视图
            ImageView imageView2 = new ImageView(this);
            imageView2.setImageBitmap(bitmaps[1]);
            imageView2.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, (int) (imageWidth * aspectRatio2)));
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // 将图片视图添加到横向容器中
            container.addView(imageView1);
            container.addView(imageView2);

            return container;
        } else {
            // With a single bitmap the sizing is the same, but the row holds one view and the
            // other two thirds of the width stay empty.
            LinearLayout container = new LinearLayout(this);
            container.setOrientation(LinearLayout.HORIZONTAL);

            // 获取屏幕的宽度以设置图片视图的大小
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int imageWidth = metrics.widthPixels / 3;

            // 计算每张图片应该占据的高度
            float aspectRatio1 = (float) bitmaps[0].getHeight() / bitmaps[0].getWidth();

            ImageView imageView1 = new ImageView(this);
            imageView1.setImageBitmap(bitmaps[0]);
            imageView1.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, (int) (imageWidth * aspectRatio1)));
            imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView1);

            return container;
        }


    }

    /**
     * Resolves the name against the app's external files directory and loads that file into
     * pdfView when it exists; otherwise it only logs.
     */
    private void loadPdf(String fileName) {
        File pdfFile = new File(getExternalFilesDir(null), fileName);

        if (pdfFile.exists()) {
            pdfView.fromFile(pdfFile)
                    .load();
        } else {
            Log.e("PDFActivity", "PDF file does not exist");
        }
    }

    /**
     * Called by PdfItextUtil. On failure the user sees a toast and the screen closes; on success
     * it only logs.
     */
    @Override
    public void onPdfCreated(boolean success) {
        if (success) {
            LogUtils.e("PDFActivity", "PDF document created successfully.");
        } else {
            toastShort("PDF 创建失败");
            finish();
            LogUtils.e("PDFActivity", "Failed to create PDF document.");
        }
    }
}
