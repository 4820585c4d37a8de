package app.play.ui;

// 問題一覧の1行 (R.csv: 番号, 日付, プレイ時間, ベストタイム, クリア回数)
public final class PlayRecord {
    public String number;
    public String label;
    public String time;
    public String bestTime;
    public String clears;
}
