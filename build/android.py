#!/usr/bin/env python3
"""Android part of the Maven build: puts the classes of every AAR that Maven copied into
target/aars onto the class output, and runs Debian's aapt over the app's and the AARs'
resources to make the R classes and the resource package that Robolectric loads.

Usage: android.py <target dir>
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Packages whose R the code reads although no AAR of the build declares them.
EXTRA = ['androidx.media', 'com.github.shadowsocks.core']


def patch(text):
    """Rewrites what aapt 10 (API 29) rejects in current AAR resources."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?', r'<attr name="\2"', text)
    return '\n'.join(l for l in text.split('\n') if 'android:lStar' not in l)


def main(target):
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    classes = os.path.join(target, 'classes')
    res_root = os.path.join(target, 'aar-res')
    gen = os.path.join(target, 'generated-sources', 'r')
    for d in (res_root, gen):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    os.makedirs(classes, exist_ok=True)
    packages, res_dirs = list(EXTRA), []
    aars = os.path.join(target, 'aars')
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(aar.open(entry)) as jar:
                        for member in jar.namelist():
                            if member.endswith('/') or member in ('META-INF/MANIFEST.MF', 'module-info.class') \
                                    or member.startswith('META-INF/versions/'):
                                continue
                            out = os.path.join(classes, member)
                            os.makedirs(os.path.dirname(out), exist_ok=True)
                            with open(out, 'wb') as f:
                                f.write(jar.read(member))
                elif entry.startswith('res/') and not entry.endswith('/'):
                    out = os.path.join(res_root, name[:-4], entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    data = aar.read(entry)
                    if entry.endswith('.xml'):
                        data = patch(data.decode('utf-8')).encode('utf-8')
                    with open(out, 'wb') as f:
                        f.write(data)
            names = aar.namelist()
            if 'R.txt' in names and aar.read('R.txt').strip():
                manifest = aar.read('AndroidManifest.xml').decode('utf-8')
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            if os.path.isdir(os.path.join(res_root, name[:-4], 'res')):
                res_dirs.append(os.path.join(res_root, name[:-4], 'res'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(root, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(sorted(set(packages))),
            '-F', os.path.join(target, 'resources.ap_')]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    # core reads R.styleable.ColorStateListItem_android_lStar, whose attribute aapt 10 can't
    # hold: it gets the index of ColorStateListItem_lStar.
    for folder, _, files in os.walk(gen):
        for f in files:
            path = os.path.join(folder, f)
            with open(path) as r:
                text = r.read()
            m = re.search(r'public static final int ColorStateListItem_lStar=(\d+);', text)
            if m and 'ColorStateListItem_android_lStar' not in text:
                text = text.replace(m.group(0), m.group(0) +
                                    '\n        public static final int ColorStateListItem_android_lStar=%s;' % m.group(1))
                with open(path, 'w') as w:
                    w.write(text)


if __name__ == '__main__':
    main(sys.argv[1])
