package com.evvodex.project.bean;

import java.util.List;

/**
 * Answer of the face service (face verify and face match): error_msg and one result per face.
 */
public class IdentityVerifyBean {
    private String error_msg;
    private List<ResultBean> result;

    public String getError_msg() {
        return error_msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Match score 0..100 of face match.
         */
        private double score;
        private double face_probability;
        private float faceliveness;
        private QualitiesInfo qualities;

        public double getScore() {
            return score;
        }

        public double getFace_probability() {
            return face_probability;
        }

        public float getFaceliveness() {
            return faceliveness;
        }

        public QualitiesInfo getQualities() {
            return qualities;
        }
    }

    public static class QualitiesInfo {
        private Occlusion occlusion;

        public Occlusion getOcclusion() {
            return occlusion;
        }
    }

    /**
     * How much of each part is covered, 0..1.
     */
    public static class Occlusion {
        private double left_eye;
        private double right_eye;

        public double getLeft_eye() {
            return left_eye;
        }

        public double getRight_eye() {
            return right_eye;
        }
    }
}
