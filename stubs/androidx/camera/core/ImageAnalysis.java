// Stand-in for androidx.camera.core.ImageAnalysis (camera-core is not served by the registry): the analysis use
// case. There is no camera, so frames reach the analyzer only through deliver(...) (e.g. from a test).
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final int targetRotation;
    private final int backpressureStrategy;
    private final int imageQueueDepth;
    private Executor executor;
    private Analyzer analyzer;

    ImageAnalysis(int targetRotation, int backpressureStrategy, int imageQueueDepth) {
        this.targetRotation = targetRotation;
        this.backpressureStrategy = backpressureStrategy;
        this.imageQueueDepth = imageQueueDepth;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    public int getImageQueueDepth() {
        return imageQueueDepth;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.executor = null;
        this.analyzer = null;
    }

    /** Hands one frame to the analyzer on its executor; returns false when no analyzer is set. */
    public boolean deliver(ImageProxy image) {
        Executor e = executor;
        Analyzer a = analyzer;
        if (e == null || a == null) return false;
        // Every delivered frame goes to the executor: the backpressure strategy and queue depth
        // are only stored, whereas CameraX drops or queues frames according to them.
        e.execute(() -> a.analyze(image));
        return true;
    }

    public static final class Builder {
        private int targetRotation = android.view.Surface.ROTATION_0;
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;
        private int imageQueueDepth = 6;

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public Builder setImageQueueDepth(int depth) {
            this.imageQueueDepth = depth;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetRotation, backpressureStrategy, imageQueueDepth);
        }
    }
}
