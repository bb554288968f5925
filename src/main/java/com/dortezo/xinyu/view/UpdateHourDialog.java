/*
 * Lets the user review and shift a promoter's service start or end time in one-minute steps before
 * confirming. setHourData stores the times and fills the labels. Tapping the start or end link
 * opens an adjustment panel whose seek bar is centred at BAR_CENTER; each step away from the
 * centre moves the chosen time by one minute, and the preview updates live. Agree commits the
 * offset to startTime or endTime and recalculates workTime, and confirm passes userId, startTime
 * and endTime to the listener. Views exist only after onCreate, so setHourData must follow show.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.Utils;

public class UpdateHourDialog extends Dialog {

    private Button btn_confirm;
    private TextView show_name;
    private TextView service_time;
    private TextView hour_start;
    private TextView update_start;
    private TextView hour_end;
    private TextView update_end;
    private LinearLayout layout_end;
    private SeekBar seekbar;
    private TextView thumb_jian, thumb_space, thumb_jia;
    private LinearLayout layout_change;
    private Button btn_close;
    private Button btn_agree;
    private TextView bar_reset;
    private TextView thumb_update;
    /**
     * The seek bar progress that means no change. Progress above it shifts the time later, and
     * progress below it shifts it earlier.
     */
    private final int BAR_CENTER = 180;
    /**
     * The number of milliseconds in one minute, which is the size of one seek bar step.
     */
    private final int MIL_MUTE = 60000;
    private int userId;
    /**
     * Service duration. Each committed offset moves it by the same count of minutes, and it is
     * displayed through Utils.protuctHourMin.
     */
    private int workTime;
    private long startTime;
    private long endTime;
    private Button btn_cancel;
    /**
     * Selects which time the open panel edits: 0 for start, 1 for end. It starts at 0 and is set
     * again each time the panel opens.
     */
    private int hourFalg;
    private OnUpdateHourListener onUpdateHourListener;

    public UpdateHourDialog(Context context) {
        super(context, R.style.my_dialog_style);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_hour_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView() {

        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        show_name = findViewById(R.id.show_name);
        service_time = findViewById(R.id.service_time);
        hour_start = findViewById(R.id.hour_start);
        update_start = findViewById(R.id.update_start);
        hour_end = findViewById(R.id.hour_end);
        update_end = findViewById(R.id.update_end);
        layout_end = findViewById(R.id.layout_end);
        seekbar = findViewById(R.id.seekbar);
        thumb_space = findViewById(R.id.thumb_space);
        thumb_jian = findViewById(R.id.thumb_jian);
        thumb_jia = findViewById(R.id.thumb_jia);
        layout_change = findViewById(R.id.layout_change);
        btn_close = findViewById(R.id.btn_close);
        btn_agree = findViewById(R.id.btn_agree);
        thumb_update = findViewById(R.id.thumb_update);
        bar_reset = findViewById(R.id.bar_reset);
    }

    /**
     * Needs the views from onCreate, so call it after show. The end row is hidden when isStopTime
     * is 0, and any earlier adjustments are overwritten by the new times.
     */
    public void setHourData(int isStopTime, int userId, String showName, int workTime, long startTime, long endTime) {
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.workTime = workTime;
        show_name.setText("酒水促销员：" + showName);
        service_time.setText("服务时长：" + Utils.protuctHourMin(workTime));
        hour_start.setText(DateUtils.formatDate(startTime, DateUtils.DATE_HHMM));
        hour_end.setText(DateUtils.formatDate(endTime, DateUtils.DATE_HHMM));
        layout_end.setVisibility(isStopTime == 0 ? View.GONE : View.VISIBLE);
    }

    private void setListener() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();

                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then reports the committed times. An offset left in the open
                // panel without pressing agree is not included.
                if (isShowing() && onUpdateHourListener != null) {
                    dismiss();
                    onUpdateHourListener.onConfirmClick(userId, startTime, endTime);
                }
            }
        });
        update_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel opens only when a listener is set and startTime is non-zero.
                // Recentring with setProgress may fire onProgressChanged, which writes the same
                // unshifted preview.
                if (isShowing() && onUpdateHourListener != null) {
                    if (startTime != 0) {
                        thumb_space.setText("开始时间：" + DateUtils.formatDate(startTime, DateUtils.DATE_HHMMSS));
                        layout_change.setVisibility(View.VISIBLE);
                        hourFalg = 0;
                        seekbar.setProgress(BAR_CENTER);
                        thumb_update.setText("");
                    }
                }
            }
        });
        update_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing() && onUpdateHourListener != null) {
                    // Works like the start link, but hourFalg 1 makes the preview and agree act on
                    // endTime.
                    if (endTime != 0) {
                        thumb_space.setText("结束时间：" + DateUtils.formatDate(endTime, DateUtils.DATE_HHMMSS));
                        layout_change.setVisibility(View.VISIBLE);
                        hourFalg = 1;
                        seekbar.setProgress(BAR_CENTER);
                        thumb_update.setText("");
                    }
                }
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The offset in minutes is the distance from the centre. Progress 195 gives 15, so
                // the preview shows the chosen time plus 900000 ms, labelled as later.
                if (i > BAR_CENTER) {
                    i = (i - BAR_CENTER);
                    String changeName = Utils.protuctHourMin(i);
                    thumb_update.setText("往后调整了" + changeName);
                    String start = "开始时间：" + DateUtils.formatDate((startTime + (MIL_MUTE * i)), DateUtils.DATE_HHMMSS);
                    String end = "结束时间：" + DateUtils.formatDate((endTime + (MIL_MUTE * i)), DateUtils.DATE_HHMMSS);
                    // Both times are formatted, but only the one selected by hourFalg is shown.
                    thumb_space.setText(hourFalg == 1 ? end : start);
                } else if (i < BAR_CENTER) {
                    i = (BAR_CENTER - i);
                    String changeName = Utils.protuctHourMin(i);
                    thumb_update.setText("往前调整了" + changeName);
                    String start = "开始时间：" + DateUtils.formatDate((startTime - (MIL_MUTE * i)), DateUtils.DATE_HHMMSS);
                    String end = "结束时间：" + DateUtils.formatDate((endTime - (MIL_MUTE * i)), DateUtils.DATE_HHMMSS);
                    thumb_space.setText(hourFalg == 1 ? end : start);
                } else {
                    thumb_update.setText("");
                    String start = "开始时间：" + DateUtils.formatDate(startTime, DateUtils.DATE_HHMMSS);
                    String end = "结束时间：" + DateUtils.formatDate(endTime, DateUtils.DATE_HHMMSS);
                    thumb_space.setText(hourFalg == 1 ? end : start);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Steps back one minute. SeekBar keeps progress within its range, and any change fires
        // onProgressChanged, which refreshes the preview.
        thumb_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int progress = seekbar.getProgress();
                seekbar.setProgress(progress - 1);
            }
        });
        thumb_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int progress = seekbar.getProgress();
                seekbar.setProgress(progress + 1);
            }
        });
        // Discards the offset by hiding the panel and recentring; the stored times stay as they
        // were.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_change.setVisibility(View.GONE);
                seekbar.setProgress(BAR_CENTER);
            }
        });
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits the offset. For the end time, moving later lengthens workTime and moving
                // earlier shortens it; for the start time the signs are reversed. For example, a
                // start moved 15 minutes later with workTime 120 leaves 105. Progress exactly at
                // the centre takes the first branch with an offset of zero.
                layout_change.setVisibility(View.GONE);
                int process = seekbar.getProgress();
                if (hourFalg == 1) {
                    if (process >= BAR_CENTER) {
                        process = (process - BAR_CENTER);
                        endTime = (endTime + MIL_MUTE * process);
                        workTime = (workTime + process);
                    } else {
                        process = (BAR_CENTER - process);
                        endTime = (endTime - MIL_MUTE * process);
                        workTime = (workTime - process);
                    }
                    hour_end.setText(DateUtils.formatDate(endTime, DateUtils.DATE_HHMM));
                } else {
                    if (process >= BAR_CENTER) {
                        process = (process - BAR_CENTER);
                        startTime = (startTime + MIL_MUTE * process);
                        workTime = (workTime - process);
                    } else {
                        process = (BAR_CENTER - process);
                        startTime = (startTime - MIL_MUTE * process);
                        workTime = (workTime + process);
                    }
                    hour_start.setText(DateUtils.formatDate(startTime, DateUtils.DATE_HHMM));
                }
                // Only the edited time's label has changed above, and the duration is redrawn
                // here.
                service_time.setText("服务时长：" + Utils.protuctHourMin(workTime));

            }
        });
        bar_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recentres the bar and restores the preview to the committed time without closing
                // the panel.
                seekbar.setProgress(BAR_CENTER);
                thumb_update.setText("");
                String start = "开始时间：" + DateUtils.formatDate(startTime, DateUtils.DATE_HHMMSS);
                String end = "结束时间：" + DateUtils.formatDate(endTime, DateUtils.DATE_HHMMSS);
                thumb_space.setText(hourFalg == 1 ? end : start);
            }
        });
    }

    public void setOnUpdateHourListener(OnUpdateHourListener onUpdateHourListener) {
        this.onUpdateHourListener = onUpdateHourListener;
    }

    @Override
    public void show() {
        // super.show triggers onCreate on the first show, so the views used below exist. Each show
        // resets the bar, clears the offset label and hides the panel, but keeps the stored times.
        super.show();
        seekbar.setProgress(BAR_CENTER);
        thumb_update.setText("");
        layout_change.setVisibility(View.GONE);
    }

    public interface OnUpdateHourListener {
        void onConfirmClick(int id, long startTime, long endTime);
    }
}
